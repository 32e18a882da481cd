/*
 * Reads every phone number in the device contacts into PhoneDto objects that hold a display name
 * and a number. getPhone queries the contacts Phone table for the two columns named by NAME and
 * NUM, and it needs the READ_CONTACTS permission.
 */
package com.lc.linetrip.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.lc.linetrip.model.PhoneDto;

import java.util.ArrayList;
import java.util.List;

public class PhoneUtil {
    private Uri phoneUri = Phone.CONTENT_URI;
    private Context  context;
    public PhoneUtil(Context context) {
        this.context = context;
    }

    public List<PhoneDto> getPhone(){
        List<PhoneDto> list = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        // No selection or sort order is passed, so all phone rows come back in the provider's
        // order. A contact with several numbers appears once per number.
        Cursor phoneCursor = resolver.query(phoneUri,
                new String[]{Phone.NUMBER, Phone.DISPLAY_NAME},
                null,
                null,null);

        // A null cursor yields an empty list, and the cursor is closed only after every row has
        // been read.
        if(phoneCursor != null){
            while(phoneCursor.moveToNext()){
                //姓名
                PhoneDto dto = new PhoneDto(phoneCursor.getString(phoneCursor.getColumnIndex(NAME)),phoneCursor.getString(phoneCursor.getColumnIndex(NUM)));
                list.add(dto);
                Log.i("PhoneUtil", dto);
            }
            phoneCursor.close();
        }
        return list;
    }

    public static final String NAME = Phone.DISPLAY_NAME;
    public static final String NUM = Phone.NUMBER;
}
