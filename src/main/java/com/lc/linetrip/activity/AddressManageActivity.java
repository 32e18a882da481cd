/*
 * Shows the user's saved addresses in a pull-to-refresh, paged list and lets them add a new one,
 * mark one as default, or pick one for another screen. Page loads go through
 * myAddressListAddAsyPost using the currentIndex and totalpage counters the activity shares with
 * its base class, and the second argument of execute acts as a mode flag: 1 replaces the list, 2
 * appends to it. Both the loaded list and a successful set-default call copy the default address
 * into BaseApplication.BasePreferences. When opened with type 2, tapping a row closes the screen
 * and hands the address to whichever registered detail-screen callbacks exist.
 */
package com.lc.linetrip.activity;

import android.os.Bundle;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.AddressManageListAdapter;
import com.lc.linetrip.conn.MyAddressDefaultAsyPost;
import com.lc.linetrip.conn.MyAddressListAddAsyPost;
import com.lc.linetrip.model.AddressMod;
import com.lc.linetrip.model.AddressModDTO;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;

public class AddressManageActivity extends BaseActivity {

    private XRecyclerView xrv_main;
    private AddressManageListAdapter addressManageListAdapter;

    private int type;

    /**
     * Handles every list request; the page value seen here is the mode passed to execute (1 or 2),
     * not the page number, which travels in the request's page field.
     */
    private MyAddressListAddAsyPost myAddressListAddAsyPost = new MyAddressListAddAsyPost(new AsyCallBack<AddressModDTO>() {
        @Override
        public void onSuccess(String toast, int page, AddressModDTO addressModDTO) throws Exception {
            // An empty result leaves totalpage unchanged, so load-more keeps the last known page
            // count.
            if (!addressModDTO.arrayList.isEmpty()){
                totalpage= addressModDTO.totalPage;
                if (page == 1){
                    addressManageListAdapter.setList(addressModDTO.arrayList);
                }else {
                    addressManageListAdapter.addList(addressModDTO.arrayList);
                }

                // Only the first item flagged isDefault is saved; the stored address is province
                // followed by address with no separator, and name and phone are joined by one
                // space.
                for (AddressMod addressMod : addressModDTO.arrayList){
                    if (addressMod.isDefault){
                        BaseApplication.BasePreferences.putUserAddressID(addressMod.id);
                        BaseApplication.BasePreferences.putUserAddress(addressMod.province+addressMod.address);
                        BaseApplication.BasePreferences.putUserAddressNamePhone(addressMod.people+" "+addressMod.phonenum);
                        break;
                    }
                }
            }else {
                // An empty first page empties the adapter so removed addresses don't stay on
                // screen after a refresh.
                if (page==1){
                    addressManageListAdapter.clear();
                    addressManageListAdapter.notifyDataSetChanged();
                }
            }

        }

        @Override
        public void onFail(String toast, int page) throws Exception {
            if (page==1){
                addressManageListAdapter.clear();
                addressManageListAdapter.notifyDataSetChanged();
            }else {
                // onLoadMore advanced currentIndex before the request, so a failed append steps it
                // back and the next load-more asks for the same page again.
                currentIndex--;
            }
        }

        @Override
        public void onEnd(String toast, int page) throws Exception {
            // Runs after success or failure so neither spinner stays visible.
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });

    /**
     * Sets the tapped address as default on the server; on success the preferences are written
     * from address_id and from the two text fields filled in onDefaultClick.
     */
    private MyAddressDefaultAsyPost myAddressDefaultAsyPost = new MyAddressDefaultAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int page, String s) throws Exception {
            UtilToast.show(toast);
            BaseApplication.BasePreferences.putUserAddressID(myAddressDefaultAsyPost.address_id);
            BaseApplication.BasePreferences.putUserAddress(defaultAddress);
            BaseApplication.BasePreferences.putUserAddressNamePhone(defaultNamePhone);
        }

        @Override
        public void onFail(String toast, int page) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Display text of the address last sent as default, kept so the success callback can store it
     * without the item itself.
     */
    private String defaultAddress,defaultNamePhone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initContenViewAndBack(R.layout.activity_addressmanage,R.string.addressmanage);
        setTitleRightText(R.string.addressnew, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVerifyActivity(AddressEditActivity.class);
            }
        });
        // 1 when the extra is missing; 2 puts the list into pick mode, where tapping a row returns
        // the address.
        type = getIntent().getIntExtra("type",1);

        xrv_main = findViewById(R.id.xrv_main);
        addressManageListAdapter = new AddressManageListAdapter(this) {
            @Override
            public void onItemClick(int position, AddressMod data) {
                // finish() is called first; the callback lookups after it still run in this
                // method, and any exception is only printed, so the screen closes even if delivery
                // fails.
                if (type==2){
                    try {
                        AddressManageActivity.this.finish();
                        GoodsDetailsActivity.DataCallBack dataCallBack = getAppCallBack(GoodsDetailsActivity.class);
                        if (dataCallBack!=null){
                            dataCallBack.onData(data);
                        }
                        GoodsDetails2Activity.DataCallBack dataCallBack2 = getAppCallBack(GoodsDetails2Activity.class);
                        if (dataCallBack2!=null){
                            dataCallBack2.onData(data);
                        }
                        OrderDetailActivity.DataCallBack dataCallBack1 = getAppCallBack(OrderDetailActivity.class);
                        if (dataCallBack1!=null){
                            dataCallBack1.onData(data);
                        }
                        OrderTjDetailsActivity.DataCallBack dataCallBack3 = getAppCallBack(OrderTjDetailsActivity.class);
                        if (dataCallBack3!=null){
                            dataCallBack3.onData(data);
                        }
                        PtDetailsActivity.DataCallBack dataCallBack4 = getAppCallBack(PtDetailsActivity.class);
                        if (dataCallBack4!=null){
                            dataCallBack4.onData(data);
                        }
                        OrderNewDetailsActivity.DataCallBack dataCallBack5 = getAppCallBack(OrderNewDetailsActivity.class);
                        if (dataCallBack5!=null){
                            dataCallBack5.onData(data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onDefaultClick(int position, AddressMod data) {
                // The request fields are set before execute, and the display strings right after
                // it, for the success handler to read.
                myAddressDefaultAsyPost.id= getUserId_2();
                myAddressDefaultAsyPost.address_id = data.id;
                myAddressDefaultAsyPost.execute(context);
                defaultAddress = data.province+data.address;
                defaultNamePhone = data.people+" "+data.phonenum;
            }
        };
        xrv_main.setLoadingMoreEnabled(true);
        xrv_main.setPullRefreshEnabled(true);
        xrv_main.setLayoutManager(addressManageListAdapter.verticalLayoutManager(this));
        xrv_main.setAdapter(addressManageListAdapter);
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

                // A pull-down always restarts at page 1 in replace mode.
                currentIndex=1;
                myAddressListAddAsyPost.page="1";
                myAddressListAddAsyPost.execute(context, 1);

            }

            @Override
            public void onLoadMore() {

                // Example: with totalpage 3 and currentIndex 3, the counter becomes 4, no request
                // is sent and the "all loaded" toast shows.
                currentIndex=currentIndex+1;
                if (currentIndex>totalpage){
                    xrv_main.loadMoreComplete();
                    UtilToast.show(R.string.to_alloaded);
                }else {
                    myAddressListAddAsyPost.page=currentIndex+"";
                    myAddressListAddAsyPost.execute(context, 2);
                }
            }
        });

        // The user id is set once here; refresh, load-more and DataCallBack reuse it and only
        // change page.
        myAddressListAddAsyPost.id = getUserId_2();
        myAddressListAddAsyPost.page = "1";
        myAddressListAddAsyPost.execute(context,1);

        // Registers a reload hook so code that obtains this callback can refresh the list from
        // page 1.
        setAppCallBack(new DataCallBack());

    }

    private void testData(){
        ArrayList<AppRecyclerAdapter.Item> arrayList = new ArrayList<>();

        for (int i=0;i<9;i++){
            AddressMod addressMod = new AddressMod();
            addressMod.province = "某某省某某市某某区";
            addressMod.address = "某某路1号某某公司";
            addressMod.people = "王五";
            addressMod.phonenum = "13800000000";
            arrayList.add(addressMod);
        }
        addressManageListAdapter.setList(arrayList);
    }

    /**
     * Reloads page 1 in replace mode, resetting currentIndex the same way onRefresh does.
     */
    public class DataCallBack implements AppCallBack {
        void onData(){
            currentIndex=1;
            myAddressListAddAsyPost.page="1";
            myAddressListAddAsyPost.execute(context, 1);
        }
    }
}
