/*
 * Collects the server addresses, endpoint paths, status codes and one flag that the app's network
 * code shares, all as constants of a single interface. Every field is implicitly public, static
 * and final, and each one here is a compile-time constant. Java therefore copies its value into
 * every class that reads it, so an edit here reaches those classes only after they are recompiled
 * as well. Most entries are relative paths such as "member/set" with no leading slash. A smaller
 * group are absolute URLs, either written in full or built from HOST or SERVICE.
 */
package com.lc.linetrip.conn;

/** 路线接口 */
public interface Conn {
    String SERVICE = "http://server.example/index.php/interfaces/";

    /**
     * Differs from SERVICE only in its last segment, "develop/" instead of "interfaces/". Used as
     * a base, it keeps the same trailing-slash rule, so every relative path below joins to it the
     * same way.
     */
    String SERVICETest = "http://server.example/index.php/develop/";
    /**
     * Root address with a trailing slash. IMGURL, HOST_NEW and URL_CHOUJIANG2 are defined from it,
     * so editing this one literal moves all three together once their readers are rebuilt.
     */
    String HOST = "http://server.example/";
    String HOST0 = "http://server.example/";
    /**
     * Defined as HOST rather than as a copy of its literal, so it always equals HOST. The same
     * holds for HOST_NEW against HOST, and for SERVICE0 and SERVICE3 against SERVICE.
     */
    String IMGURL = HOST;
    String HOST_NEW = HOST;
    String HOST2 = "http://server.example";
    String SERVICE0 = SERVICE;
    String SERVICE3 = SERVICE;
    /**
     * Uses a different first path segment than the other service bases and keeps the trailing
     * slash, so the same relative path joined here lands on another route than under SERVICE.
     */
    String SERVICE4 = "http://server.example/userapi/";
    /**
     * Holds the same text as SERVICE, but as its own literal rather than a reference to it. An
     * edit to SERVICE therefore does not carry over here, unlike SERVICE0 and SERVICE3.
     */
    String SERVICE5 = "http://server.example/index.php/interfaces/";
    /**
     * The two literals are folded into one constant string at compile time. The result still
     * counts as a constant expression and costs nothing to build at run time.
     */
    String SERVICE_NEW = "http://server.example/" + "/interfaces/";
    String IV = "12345678";
    String KEY = "123456781234567812345678";


    //项目上传头像接口
    String URL_UPIC = "3g/uploader_lau.php";
    /**
     * Ends with "parent_id=", so the id is appended directly. For example, HOST2 +
     * MOBILE_SHARE_INDEX + "42" ends in "?parent_id=42".
     */
    String MOBILE_SHARE_INDEX = "/mobile/share/index?parent_id=";

    String HTTPSECRET = "param";
    //demo
    String URL_Test = "test/testrsa";
    //登录 注册 忘记密码
    String URL_LOGIN = "new_api/newLogin";
    /**
     * Holds the same path as AUTH_LOGIN below. The two are separate constants, so changing one
     * does not change the other.
     */
    String URL_LOGIN2 = "auth/login";
    String URL_FORGET = "member/set_pwd_find";
    String URL_SMS = "member/sms";
    String URL_REGISTERSMS = "new_api/registerSMS";
    String URL_CHECKIDENTITY = "new_api/checkIdentity";
    String URL_REG = "member/user_register";
    String URL_NEWREGISTER = "new_api/newRegister";
    String URL_NEWREGISTER2 = "new_api/RegisterRsa";
    String URL_CHECKCOMPLETEINFO = "auth/checkCompleteInfoNew";
    String URL_USER_REGISTER_ONE = "member/user_register_one";
    String URL_ERMCHECK = "new_api/checkMerchant";
    String URL_GETMERCHANTINFO = "new_api/getMerchantInfo";
    String URL_ARRIVECREATEORDER = "new_api/arriveCreateOrder";
    String URL_SIGN = "auth/sign";
    String URL_DOSIGN = "auth/doSign";
    String URL_DOUSERANSWERINFO = "auth/doUserAnswerInfoRsa";
    String URL_CHECKPAYPASSWORD = "auth/checkPayPassword";
    String VILLA_SET = "villa/set";
    //    问题反馈 快递查询
    String URL_FEEDBACK_OPERATION = "conversion_detail/feedback_conversion";
    String URL_LOGISTICS = "userorder/logistics";
    String URL_RIGHT_SHOP_TRAVEL = "conversion_detail/my_interests";
    /**
     * An absolute URL, so it is used as is rather than joined to SERVICE. It ends with the query
     * key, so a merchant id is appended: URL_SHOPINFO + "7" ends in "merchantAbout?merchant_id=7".
     */
    String URL_SHOPINFO = "http://server.example/index.php/interfaces/new_merchants/merchantAbout?merchant_id=";
    //    设置提现
    String USER_WITHDRAW_DEPOSIT_OPERATION = "user/withdraw_deposit_operation";
    String URL_SET_PAYMENT = "member/set_payment";
    //    会员资料设置
    String URL_MEMBER_SET = "member/set";
    /**
     * These setters share the "member/" prefix with URL_MEMBER_SET above. Each is its own string,
     * so a route change on the server has to be mirrored in each constant separately.
     */
    String URL_SET_AVATAR = "member/set_avatar";
    String URL_SET_BIRTH = "member/set_birth";
    String URL_SET_NICKNAME = "member/set_nickname";
    String URL_SET_PWD = "member/set_pwd";
    String URL_SET_SEX = "member/set_sex";

//    首页

    // 首页数据接口
    String URL_HOME = "index/app_index";
    String INDEX_INDEXS = "index/indexs";
    String URL_PRICE_LIST = "index/travel_price_list";
    String URL_SPELLGROUP = "Spell_goods/spell";
    String URL_TRAVEL_INDEX = "index/index";
    String URL_TRAVEL_DETAILS = "index/travel_details";
    String URL_QUECANINDEX = "spellorder/que_can_index";
    String URL_QUEINDEX = "spellorder/que_index";
    /**
     * INDEX_VERSIONS and URL_VERSIONS hold equal text. Equal string constants are interned by
     * Java, so the two compare equal even with ==.
     */
    String INDEX_VERSIONS = "index/versions";
    String URL_VERSIONS = "index/versions";
    String URL_TRAVEL_DEPART_CITY = "index/depart_city";
    String URL_TRAVEL_LIST = "index/travel_list";
    String URL_DESTINATION_ONE = "index/destination_one";
    String URL_DESTINATION_SEEK = "index/destination_seek";
    String USER_INDEX = "user/index";
    String WEB_INDEX = "web/index";

    //登录界面
    String AUTH_LOGIN = "auth/login";
    String AUTH_REG = "auth/reg";
    String AUTH_SEEK = "auth/seek";
    String AUTH_MOD = "auth/mod";
    String AUTH_GET_CODE = "auth/getCode";

    /************************房源*************************/
    //房源首页
    String VILLAINDEX = "villa/index";
    //地区（包含省市区）
    String VILLA_GET_CITY = "villa/GetCity";
    //房源获取积分
    String VILLA_GET_INTEGRAL = "villa/get_integral";
    //获取房源详情
    String VILLA_DETAILS = "villa/details";
    //获取点评 列表
    String VILLA_REMARK_LIST = "villa/remark_list";
    //房源预定信息
    String VILLA_RESERVE_INFO = "villa/reserve_info";
    //获取页前判断
    String VILLA_CHECK = "villa/check";
    //生成订单
    String VILLA_HOUSE = "villa/house";
    //订单列表
    String VILLA_INDENT_LIST = "villa/indent_list";
    //查看本人点评
    String VILLA_REMARK = "villa/remark";
    //查看本套房及所有点评
    String VILLA_MORE_REMARK = "villa/more_remark";
    //详情
    String VILLA_INDENT_DETAILS = "villa/indent_details";
    //附近 房源 位置获取
    String VILLA_NEARBY = "villa/nearby";
    //付款
    String VILLA_PAY_ZERO = "villa/pay_zero";
    //房源 附近列表
    String VILLA_SHOP_LIST = "villa/shop_list";
    //收藏 助理点评
    String VILLA_SHOP_DETAILS = "villa/shop_details";
    //收藏
    String VILLA_COLLECT = "villa/collect";
    //房源计算
    String VILLA_CALCULATE = "villa/calculate";
    //取消
    String VILLA_CANCLE = "villa/cancle";
    /***************************************登录时的接口************************************************/
    //签到
    String USER_REWARD = "user/reward";
    //分享
    String USER_SHARE = "user/share";
    //提现资格检测
    String USER_WITHDRAW = "user/withdraw";
    //充值信息
    String USER_RECHARGE_INFO = "user/recharge_info";
    //会员信息
    String USER_VIP_INFO = "user/vip_info";
    //取消收藏
    String VILLA_COLLECT_CANCEL = "villa/collect_cancle";
    //绑定用户-二维码
    String URL_GETQRCODE = "auth/getUserQrCode";
    //我的用户
    String URL_USERLIST = "user_sub/userList ";
    //银行卡
    String URL_CARD_LIST = "user/user_card_list";
    /**
     * The bank card operations share the "user/" prefix and differ only in their last segment:
     * list, insert, save and delete.
     */
    String URL_CARD_INSERT = "user/user_card_insert";
    String URL_CARD_SAVE = "user/user_card_save";
    String URL_CARD_DEL = "user/user_card_del";
    /**************************订单************************/
    //获取订单基本详情接口
    String URL_ORDERDETAILS = "userorder/info";
    String URL_TIMELEFT = "order/travel_order_details";//获取线路详情接口
    String URL_SPELLALL = "Spell_goods/spell_all";//获取所有拼团
    String URL_SPELLGOODETAIL = "Spell_goods/info";//拼团详情
    String URL_PTQG_LIST = "spell_goods/index";
    String URL_SPORDERADD = "spellorder/add_order";//发起拼团
    /**
     * The first segment is capitalised here and in URL_SPELLORDER, but lowercase in
     * URL_QUECANINDEX and URL_QUEINDEX. The strings are sent exactly as written, so each request
     * carries the case shown.
     */
    String URL_SPORDERCAN = "Spellorder/can_index";//参与拼团列表
    String URL_SPELLORDER = "Spellorder/index";//参与拼团创建订单
    String URL_MYORDERLIST = "userorder/index";//我的订单列表
    String URL_CONFIRMGOODS = "userorder/confirm_goods";//确认签收
    String URL_REFUNDREASON = "userorder/refund_reason";//订单退款理由
    String URL_ORDERDEL = "userorder/order_delete";//删除订单
    String URL_EVALUATEPAGE = "userorder/evaluate_page";//评价页面
    String URL_EVAADD = "userorder/evaluate_add";//提交评论
    String URL_ORDELETES = "userorder/deletes";//批量删除（取消）订单
    String URL_FREEZE = "member/freeze";//冻结接口
    /**
     * Shares the "member_recharge/" prefix with URL_MEMBER_RECHARGE further down.
     */
    String URL_MAKEORDERNUMBER = "member_recharge/makeOrderNumber";//生成订单编号
    String URL_CREDIT = "points_detail/index";//积分明细
    String URL_AWARD = "reward_points_detail/index";//奖励明细
    String URL_MEMBER_PRICE = "auth/member_price";//vip项目价格
    String URL_POINTJINMILOG = "auth/pointJinmiLog";//获取金米记录
    //抢购
    String URL_RUSHGOODS = "rush_goods/index";
    String URL_RUSHGOODSDETAIL = "rush_goods/rushGoodsDetail";
    String URL_RUSHORDER = "rushorder/index";
    String URL_RUSHADDORDER = "rushorder/add_order";
    //新版订单
    String URL_NORORDER = "neworder/index";
    String URL_GOODSORDER = "neworder/goods_order";
    String URL_CARTINDEX = "neworder/cart_index";
    String URL_CARTORDER = "neworder/cart_order";
    /********************************线路********************************/
    //        订单列表
    String URL_TRAVEL_ORDER_LIST = "order/travel_order_list";
    //        产品搜索/包车旅游/全屋/私定/商品
    String URL_NSHOP_LIST = "manager/manager_list";
    //        菜品列表
    String URL_CAIPIN_LIST = "manager/goods_list";
    //        菜品详情
    String URL_CAPINDETAILS = "manager/goods_info";
    String URL_REMM = "manager/remm";
    //        预约
    String URL_YUYUE = "manager/make_an";
    String URL_YUYUE_LIST = "manager/user_make_an";
    //        评价列表
    String URL_TRAVEL_EVALUATE = "index/travel_evaluate";
    //        创建旅游订单
    String URL_TRAVEL_ORDER_INSERT = "order/travel_order_insert";
    //        取消订单
    String URL_TRAVEL_ORDER_CANCEL = "order/travel_order_cancel";
    //        评价界面
    String URL_TRAVEL_ORDER_EVALUATE = "order/travel_order_evaluate";
    //        联系人列表
    String URL_PASSENGER_LIST = "order/passenger_list";
    //        添加乘机人
    String URL_PASSENGER_INSERT = "order/passenger_insert";
    //        删除
    String URL_PASSENGER_DEL = "order/passenger_del";
    //        编辑
    String URL_PASSENGER_UPDATE = "order/passenger_update";

    /***************************************酒店*******************************************/
    String URL_GETTOURISMPEOPLE = "index/getTourismPeople";
    /**
     * Written out in full with the SERVICE prefix, whereas URL_TKXY on the next line is built from
     * SERVICE. Only the latter follows an edit to SERVICE.
     */
    String URL_JDXY = "http://server.example/index.php/interfaces/hotel_index/hotel_web";
    /**
     * Resolves at compile time to SERVICE followed by "hotel_index/hotel_web_money". It is already
     * absolute, so it must not be joined to a base again.
     */
    String URL_TKXY = SERVICE + "hotel_index/hotel_web_money";
    String URL_SHAREWEB = "http://server.example/index.php/interfaces/index/share_web";
    //        订单添加
    String URL_HOTEL_ORDER_ADD = "hotel_order/add_hotel_order";

    //        评论列表
    String URL_HOTEL_PJLIST = "hotel_order/hotel_evaluate_list";
    String URL_HOTEL_PJTJ = "hotel_order/add_hotel_evaluate";
    //        是否可退款
    String URL_HOTEL_ORDER_REIS = "hotel_order/hotel_refund_is";
    //        星级
    String URL_HOTEL_STAR = "hotel_order/hotel_star";
    //    取消
    String URL_HOTEL_ORDER_QX = "hotel_order/hotel_deltele";
    //    订单确认
    String URL_HOTEL_ORDER_QR = "hotel_order/confirm_order";
    //   订单详情
    String URL_HOTEL_ORDER_XQ = "hotel_order/hotel_order_infos";

    //    订单预定
    String URL_HOTEL_ORDER_YD = "hotel_order/order_page";

    //    订单列表
    String URL_HOTEL_ORDER_LIST = "hotel_order/hotel_order_list";

    //        距离
    String URL_HOTEL_DISTANCE = "hotel_order/hotel_juli";
    //        房间类型
    String URL_HOTEL_ROOMTYPE = "hotel_order/hotel_room_type";
    //        酒店详情
    String URL_HOTEL_DETAIL = "hotel_index/hotel_info";
    String URL_HOTEL_ROOM = "hotel_index/hotel_room_info";
    /******************************************商城**********************************************/
    String URL_NEARSHOPDETAILS = "offline/offline_info";
    String URL_NEARSHOPHOME = "offline/offline_index";
    //兑换
    String EXCHANGE_INDEX = "exchange/index";
    String EXCHANGE_ORDER = "exchange/exchange_order";
    String EXCHANGE_MY_JINMI = "exchange/my_jinmi";
    String EXCHANGE_ORDER_LIST = "exchange/exchange_order_list";
    //积米商城
    String URL_JM_CLASSIFY = "shop/jm_classify";
    String URL_JM_HOT_GOOD = "shop/jm_hot_good";
    String URL_JM_ONESELF_SEEK = "shop/jm_oneself_seek";
    String URL_JM_CLASSIFY_SUBSET = "shop/jm_classify_subset";
    String URL_JM_ONESELF_CLASSIFY = "shop/jm_oneself_classify";
    String URL_JM_ONESELF = "shop/jm_oneself";
    String URL_JM_GUESS_LOVE = "shop/jm_guess_love";
    String URL_JM_ONESELF_CLASSIFY_SUBSET = "shop/jm_oneself_classify_subset";
    String URL_JM_GOODS_EVALUATE = "shop/jm_goods_evaluate";
    String URL_JM_GOODS_DETAILS = "shop/jm_goods_details";
    String URL_JM_ORDER_PAY = "order/jm_order_pay";
    String URL_JM_ORDER_LIST = "order/jm_order_list";
    String URL_JM_ORDER_AFFIRM = "order/jm_order_synthesize_affirm";
    String URL_JM_ORDER_CANCEL = "order/jm_order_synthesize_cancel";
    String URL_JM_ORDER_DEL = "order/jm_order_synthesize_del";
    String URL_JM_ORDER_EVALUATE = "order/jm_order_synthesize_evaluate";
    String URL_JM_ORDER_REFUND = "order/jm_order_synthesize_refund";
    /**
     * Uses the "order/" prefix, while URL_LOGISTICS above uses "userorder/". Both end in
     * "logistics", but they name different paths.
     */
    String URL_JM_ORDER_LOGISTICS = "order/logistics";
    String URL_JM_ORDER_CREATE = "order/jm_order_insert_single_no";
    String URL_JM_ORDER_SCPAY = "order/jm_order_insert_more";
    String URL_ZIY_HOT_GOOD = "shop/ziy_hot_good";
    String URL_NEW_GOODS = "shop/new_goods";
    String URL_GOODS_PRICES = "shop/goods_prices";
    String URL_JM_STORESPAY = "my/jm_stores_pay";
    String URL_JM_SEEK = "shop/jm_seek";
    String URL_JM_ORDER_SHOPCART = "order/jm_order_insert_more_order";
    String URL_JM_ORDER_DDF = "order/face_to_face";
    String URL_SHOP_INDEX = "shop/jm_index";
    String URL_JM_PRESENT = "my/jm_present";
    //新版商城
    String URL_SHOPHOME = "shop_new/index";
    String URL_GOODSTYPE = "shop_new/goodsType";
    String URL_GOODSTWOTYPE = "shop_new/goodsTwoType";
    String URL_TYPEGOODLIST = "shop_new/typeGoodList";
    String URL_TOPTYPEGOODSLIST = "shop_new/topTypeGoodsList";
    String URL_SEARCHGOODLIST = "shop_new/searchGoodList";
    String URL_NORMALGOODSDETAIL = "shop_new/normalGoodsDetail";
    String URL_GUIGE = "shop_new/normalGoodsAttr";
    String URL_GETATTRPIRCE = "shop_new/getAttrPirce";
    //购物车
    String URL_SHOPCART_LIST = "cart_goods/index";
    String URL_SHOPCART_ADD = "cart_goods/add";
    String URL_SHOPCART_DEL = "cart_goods/cart_del";
    String URL_SHOPCART_DELALL = "cart_goods/cart_del_all";
    String URL_SHOPCART_NUM = "cart_goods/update_num";
    //商家
    String URL_MERCHANTSHOME = "new_merchants/index";
    String URL_MERCHANTTYPE = "new_merchants/merchantType";
    String URL_MERCHANTGOODLIST = "new_merchants/merchantGoodList";
    //我的
    String URL_MY_INFORMATION = "my/my_information";
    String URL_MY_JM = "my/my_jm";
    String URL_MY_AGENCY = "my/my_agency";
    String URL_PAY_RECORD = "my/pay_record";
    String URL_GETSERVICETEL = "my/getServiceTellian";
    //收货地址
    String URL_MY_ADDRESS_LIST = "my/my_shipping_address_list";
    String URL_MY_ADDRESS_ADD = "my/my_shipping_address_add";
    String URL_MY_ADDRESS_UPDATE = "my/my_shipping_address_save";
    String URL_MY_ADDRESS_DEFAULT = "my/my_shipping_address_update";
    String URL_MY_ADDRESS_DEL = "my/my_shipping_address_del";
    //我的购物车
    String URL_MY_CART = "my/my_cart";
    String URL_MY_CART_INSERT = "my/my_cart_insert";
    String URL_MY_CART_SAVE = "my/my_cart_save";
    String URL_MY_CART_DEL = "my/my_cart_del";
    //我的收藏
    String URL_MY_COLLECT_CLIENT = "my/my_collect_client";
    String URL_MY_COLLECT_GOODS = "my/my_collect_goods";
    String URL_MY_COLLECT_TOURISM = "my/my_collect_tourism";
    String URL_MY_COLLECT_INSERT_GOODS = "my/my_collect_insert_goods";
    String URL_MY_COLLECT_INSERT_MERCHANTS = "my/my_collect_insert_merchants";
    String URL_MY_COLLECT_INSERT_TOURISM = "my/my_collect_insert_tourism";
    String URL_MY_COLLECT_DEL_GOODS = "my/my_collect_del_goods";
    String URL_MY_COLLECT_DEL_MERCHANTS = "my/my_collect_del_merchants";
    String URL_MY_COLLECT_DEL_TOURISM = "my/my_collect_del_tourism";
    //我的评价
    String URL_MY_EVALUATE_GOODS = "my/my_evaluate_goods";
    String URL_MY_EVALUATE_TOURISM = "my/my_evaluate_tourism";
    //我的足迹
    String URL_MY_FOOTPRINT_GOODS = "my/my_footprint_goods";
    String URL_MY_FOOTPRINT_TOURISM = "my/my_footprint_tourism";
    String URL_MY_FOOTPRINT_INSERT_GOODS = "my/my_footprint_insert_goods";
    String URL_MY_FOOTPRINT_INSERT_TOURISM = "my/my_footprint_insert_tourism";
    String URL_MY_FOOTPRINT_DEL_GOODS = "my/my_footprint_del_goods";
    String URL_MY_FOOTPRINT_DEL_TOURISM = "my/my_footprint_del_tourism";
    //分销模块

    String URL_STAGE = "stage/index";
    String URL_STAGE_MERCHANT = "stage/merchant";
    String URL_NEIGHBOURING_MERCHANT = "stage/neighbouring_merchant";
    String URL_NEIGHBOURING_MERCHANT2 = "stage/neighbouring_merchant_list";
    String URL_CLUELIST = "Client/clientcluelist";

    /**
     * An absolute URL ending with "referrer_id=", so a referrer id is appended directly. The two
     * share URLs after it follow the same pattern of a fixed address used without any base.
     */
    String URL_SHAREWEB_DDL = "http://server.example//index.php/interfaces/share/register?referrer_id=";
    String URL_SHAREWEB_HD = "http://server.example//index.php/admin/login/zhuce?referrer_id=";
    String URL_SHAREWEB_TOURDETIALS = "http://server.example//index.php/mobile/line/linedetail.html";
    String URL_SHAREWEB_GOODSDETIALS = "http://server.example//index.php/mobile/shop_new/goodsdetail.html";
    /**
     * The query already holds "type=app&user_id=", so the user id goes last. Any further parameter
     * has to be joined with "&", e.g. URL_DDLCM + "5" + "&page=1".
     */
    String URL_DDLCM = "http://server.example/index.php/mobile/answer/index?type=app&user_id=";
    String URL_DDLXY = "http://server.example/index.php/interfaces/answer/answerWeb";
    String URL_DDLCM2 = "http://server.example/index.php/mobile/answer/answerList?type=app&user_id=";
    //    抽奖
    String URL_CHOUJIANG2 = HOST + "userdial/dial/indexNew?";
    //    支付回调
    String URL_ALIPAY_NOTIFYURL = SERVICE + "alipay/notifyurl";
    String URL_WXPAY_NOTIFYURL = SERVICE + "weixin/notifyurl";

    //-------------------------------------------------

    int CODE_SUCCESS = 200;
    int CODE_DDLOGIN = 601;
    int CODE_ERR = 201;

    /**
     * Shares the "confirm_order/" prefix with GROUP_GOODS_READY_PAY below.
     */
    String CONFIRM_ORDER_COMMON_CONFIRM_ORDER = "confirm_order/common_confirm_order";
    String URL_SUPPORTING_BANK = "user/supporting_bank";

    /**
     * As a constant boolean, Java treats a test like if (ENCRYPTABLE) as a constant condition and
     * may drop the guarded code at compile time. Flipping it takes effect only in classes
     * recompiled afterwards.
     */
    boolean ENCRYPTABLE = false;

    String MY_COLLECT_VILLA = "my/my_collect_villa";
    String PAY_PAY_EXCHANGE = "pay/pay_exchange";
    String PAY_PAY_GOODS = "pay/pay_goods";


    //    主题活动 theme_style
    String URL_THEME_STYLE = "index/theme_style";

    String MY_UN_LOGIN = "my/un_login";
    String MY_VILLA_TOURISM = "my/my_villa_tourism";
    String URL_GROUP_ORDER = "group_order/index";//团购订单列表
    String URL_CARD_ORDER = "group_order/card_order";//团购卡券列表
    String URL_HOTEL_BANNER = "hotel_order/hotel_banner";
    String URL_HOTEL_HOME = "hotel_index/index";
    /**
     * A different path from URL_TIMELEFT, even though both target order/travel_order_details
     * routes. This one carries the extra "_jiguang" suffix.
     */
    String URL_TRAVEL_ORDER_DETAILS = "order/travel_order_details_jiguang";//jiguang新
    String URL_HOTEL_MAP = "hotel_index/map";
    String URL_HOTEL_CITY = "hotel_index/hotel_city";
    String URL_HOTEL_TK = "hotel_order/hotel_refund";
    String URL_SUBACCOUNT_SHOP = "user_sub/index";
    String URL_SUBACCOUNT_TRAVEL = "";
    String URL_HOTEL_CITYIS = "hotel_index/hotel_city_is";
    String MY_FOOTPRINT_DEL_VILLA = "my/my_footprint_del_villa";
    String URL_TRAVEL_DAYS = "index/days";

    /************************团购***************************/
    String GROUP_GOODS_INDEX = "group_goods/index";
    String GROUP_GOODS_VIEW = "group_goods/view";

    String GROUP_GOODS_GET_SUB_ACCOUNT = "group_goods/get_sub_account";
    String GROUP_GOODS_READY_PAY = "confirm_order/group_goods_ready_pay";
    String GROUP_ORDER_VIEW = "group_order/view";
//    问题反馈
    String FEEDBACK_PACKETS_LIST = "user_sub/feedback_packets_list";
    String FEEDBACK_PACKETS_VIEW = "user_sub/feedback_packets_view";
    String FEEDBACK_PACKETS_DETAIL = "user_sub/feedback_packets_detail";


    String ARRIVE_ZERO = "new_api/arriveZreo";
    String PACESETTER_LIST = "pacesetter_list/index";
    String OFFLINE_PAY_ADDORDER = "offline_pay/AddOrder";
    String OFFLINE_SMER_LIST = "offline/smer_list";
    /**
     * 设置消息通知
     */
    String USER_SUB_NEWS_NOTICE = "user_sub/news_notice";

    /**
     * 新版分销商申请
     */
    String USER_SUB_NEWRETAIL = "user_sub/newretail";

    /**
     * 拼价行程列表
     */
    String URL_DF_LIST = "spell_price_good/goodsList";
    /**
     * Shares the "spell_price_good/" prefix with URL_DF_LIST and the four entries after it. Their
     * last segments are camelCase, matched exactly as written.
     */
    String URL_DFDETAIL = "spell_price_good/detail";
    String URL_GETPAYPRICE = "spell_price_good/getPayPrice";
    String URL_DF_CRORDER = "spell_price_good/createOrder";
    String URL_DF_ORDERQR = "spell_price_good/confirmOrder";
    String URL_OD_DF = "spell_price_good/orderDetail";
    /**
     * These two and the three answer entries below share the "answer/" prefix. URL_DDLXY above is
     * an absolute URL on the same "answer" route name under interfaces.
     */
    String URL_ANSWERCONFIG = "answer/answerConfig";
    String URL_ANSWERPAY = "answer/answerPay";
    /**
     * 申请游玩
     */
    String URL_APPLYANSWER = "answer/applyAnswer";
    /**
     * 门必游列表
     */
    String URL_ANSWERAPPLYLIST = "answer/answerApplyList";
    /**
     * 门必游详情
     */
    String URL_ANSWERAPPLYDETAIL = "answer/answerApplyDetail";
    /**
     * 区域合作协议
     */
    String URL_CONTRACT = "index/contract";
    /**
     * 声明
     */
    String URL_PROTOCOL = "shop/registration_protocol";

    /* 修改主从账号*/
    String USER_SUB_USER_PROV = "user_sub/user_prov";
    /**
     * Together with USER_SUB_USER_PROV and USER_SUB_BINDING_WECHAT, these account entries sit
     * under "user_sub/", like the feedback and reward withdrawal paths.
     */
    String USER_SUB_CREATE = "user_sub/create";
    String USER_SUB_BINDING_WECHAT = "user_sub/binding_wechat";

    String URL_ALLIANCE_SEEK = "shop/alliance_seek";
    String URL_ALLIANCE_LIST = "shop/alliance_list";
    String URL_ALLIANCE_GOODS = "shop/alliance_goods";
    String URL_ALLIANCE_DETAILS = "shop/alliance_details";
    /**
     * Both reward entries use "user_sub/". The record path differs from the withdrawal path only
     * in its suffix, "_get_detail".
     */
    String REWARD_POINT_WITHDRAWAL = "user_sub/reward_point_withdrawal";
    String URL_DEPOSIT_RECORD = "user_sub/reward_point_get_detail";
    /**
     * 支付密码设置
     */
    String URL_SETPAYPASSWORD = "auth/setPayPassword";
    /**
     * The three paths below URL_SETPAYPASSWORD mix prefixes: "member_recharge/" for the first and
     * "auth/" for the other two.
     */
    String URL_MEMBER_RECHARGE = "member_recharge/index";
    String URL_GETAGELIST = "auth/getAgeList";
    String URL_PAYPASSWORDSMS = "auth/payPasswordSMS";
    /*独立运营*/
    String URL_STAGE_SEEK = "stage/seek";
    /**
     * Holds the same literal as URL_DAIFU, so the two are equal and interned as one string. Each
     * ends with "order_id=", so an order id is appended directly, e.g. + "88".
     */
    String URL_PINTUAN = "http://server.example//mobile/wx_share/wx_accredit?order_id=";
    String URL_DAIFU = "http://server.example//mobile/wx_share/wx_accredit?order_id=";

    /**
     * These two endpoints are absolute URLs written in full with the SERVICE prefix. Unlike
     * URL_TKXY, they do not follow edits to SERVICE.
     */
    String URL_GEETEST_API1 = "http://server.example/index.php/interfaces/gee_test/startCaptchaServlet";
    String URL_GEETEST_API2 = "http://server.example/index.php/interfaces/gee_test/verifyLoginServletNew";

    /**
     * These three are built from SERVICE and end with a query key, so an id is appended. For
     * example, URL_HOTEL_DETAILWEB + "9" ends in "hotel_index/hotel_infos?id=9".
     */
    String URL_SHOPDETAILWEB = SERVICE + "manager/manager_web?manager_id=";
    String URL_CAIPINDETAILWEB = SERVICE + "manager/goods_web?goods_id=";
    String URL_HOTEL_DETAILWEB = SERVICE + "hotel_index/hotel_infos?id=";

    /**
     * Pairs with URL_DESTINATION_ONE under the "index/" prefix. The two differ only in the final
     * word of the path.
     */
    String URL_DESTINATION_TWO = "index/destination_two";
    /**
     * 点击跑腿详情立即下单判断是否可点
     */
    String URL_CHECKALLOWBUY = "rush_goods/checkAllowBuy";
}
