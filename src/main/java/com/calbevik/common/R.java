package com.calbevik.common;

public final class R {
    private R() {
    }

    public static final class animator {
        public static final int bottom_sheet_dialog_animation = 2130837504;
        public static final int press_zoom = 2130837537;

        private animator() {
        }
    }

    public static final class color {
        public static final int teal_200 = 2131034774;

        private color() {
        }
    }

    public static final class dimen {
        public static final int base_dp_20 = 2131099769;
        public static final int base_dp_56 = 2131099770;
        public static final int base_dp_8 = 2131099771;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int btn_buy_vip_bg = 2131165494;
        public static final int btn_open_vip_dialog_bg = 2131165502;
        public static final int btn_pricacy_policy_enter_bg = 2131165503;
        public static final int btn_public_bg = 2131165504;
        public static final int btn_set_bg = 2131165512;
        public static final int btn_update_cancle = 2131165513;
        public static final int btn_vip_ali_normal_bg = 2131165515;
        public static final int btn_vip_notice_bg = 2131165516;
        public static final int btn_vip_wechart_check_bg = 2131165517;
        public static final int btn_vip_wechart_normal_bg = 2131165518;
        public static final int btn_vip_ali_check_bg = 2131165514;
        public static final int dialog_edit_bg = 2131165531;
        public static final int dialog_upate_bg = 2131165533;
        public static final int edt_feedback_bg = 2131165534;
        public static final int item_vip_check_bg = 2131165564;
        public static final int item_vip_normal_bg = 2131165565;
        public static final int login_bg = 2131165818;
        public static final int pg = 2131165866;
        public static final int pricacy_policy_title_bg = 2131165874;
        public static final int public_fff_fff_10_bg = 2131165876;
        public static final int public_fff_fff_16_bg = 2131165877;
        public static final int select_pay_type_bg = 2131165880;
        public static final int shape_card = 2131165883;
        public static final int shape_login_1 = 2131165888;
        public static final int splash_bg_custom_skip_view = 2131165892;
        public static final int unlock_ad_bg = 2131166063;
        public static final int vip_pay_type_bg = 2131166065;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static final int ad_close = 2131558400;
        public static final int dialog_upate_bg = 2131558402;
        public static final int icon_check_vip_bg = 2131558407;
        public static final int icon_close_login_bg = 2131558409;
        public static final int icon_close_vip_dialog = 2131558410;
        public static final int icon_dialog_1 = 2131558411;
        public static final int icon_item_normal_vip_bg = 2131558417;
        public static final int icon_logo_bg = 2131558419;
        public static final int icon_open_vip_bg = 2131558424;
        public static final int icon_qq_bg = 2131558425;
        public static final int icon_set_bg = 2131558432;
        public static final int icon_tiem_chech_vip_bg = 2131558438;
        public static final int icon_to_vip_bg = 2131558440;
        public static final int icon_unlock_bg = 2131558442;
        public static final int icon_vip_notice_bg = 2131558447;
        public static final int icon_vip_pay_select_bg = 2131558448;
        public static final int icon_vip_right_bg = 2131558449;
        public static final int icon_vip_title_bg = 2131558450;
        public static final int icon_wehcart_pay_bg = 2131558452;
        public static final int icon_weichart_bg = 2131558453;
        public static final int icon_welcome_bg = 2131558454;
        public static final int img_back_black_bg = 2131558455;
        public static final int img_back_white_bg = 2131558456;
        public static final int iocn_normal_vip_bg = 2131558457;
        public static final int login_bg = 2131558460;
        public static final int main_title_bg = 2131558461;
        public static final int public_bg = 2131558462;
        public static final int vip_bg = 2131558464;
        public static final int icon_check_privacy_bg = 2131558406;
        public static final int icon_normal_privacy_bg = 2131558422;
        public static final int icon_vip_ali_pay_bg = 2131558445;
        public static final int icon_vip_wx_pay_bg = 2131558451;
        public static final int icon_update_bg = 2131558443;

        private mipmap() {
        }
    }

    public static final class layout {
        public static final int activity_login = 2131427358;
        public static final int activity_rtext_web = 2131427361;
        public static final int activity_splash_ad_show = 2131427363;
        public static final int activity_vip = 2131427364;
        public static final int activity_web = 2131427365;
        public static final int dialog_eidt_layout = 2131427509;
        public static final int dialog_login_layout = 2131427510;
        public static final int dialog_open_vip_layout = 2131427511;
        public static final int dialog_password_layout = 2131427512;
        public static final int dialog_privacy_policy_layout = 2131427513;
        public static final int dialog_public_text_layout = 2131427514;
        public static final int dialog_select_pay_type_layout = 2131427515;
        public static final int dialog_unlock_ad_layout = 2131427516;
        public static final int dialog_update_layout = 2131427517;
        public static final int dialog_vip_notice_layout = 2131427518;
        public static final int dialog_welcome_layout = 2131427519;
        public static final int item_vip_layout = 2131427524;
        public static final int public_title = 2131427787;
        public static final int title_layout = 2131427809;
        public static final int top_notice_layout = 2131427810;
        public static final int layout_native_self_mix = 2131427701;
        public static final int en_floating_view = 2131427520;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_id = 2131755188;
        public static final int csj_app_id = 2131755204;
        public static final int my_app_name = 2131755344;
        public static final int taku_app_id = 2131755392;
        public static final int taku_app_key = 2131755393;
        public static final int umeng_key = 2131755570;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_NewBrain = 2131821159;
        public static final int mydialog = 2131821632;

        private style() {
        }
    }

    public static final class id {
        public static final int app_logo = 2131231105;
        public static final int btn_buy_vip = 2131231134;
        public static final int btn_cancel = 2131231135;
        public static final int btn_open_reward = 2131231137;
        public static final int btn_open_vip = 2131231138;
        public static final int btn_submit = 2131231139;
        public static final int btn_update = 2131231140;
        public static final int developer_test = 2131231212;
        public static final int edt_content = 2131231235;
        public static final int edt_password = 2131231239;
        public static final int function_test = 2131231271;
        public static final int icon = 2131231288;
        public static final int img_back = 2131231302;
        public static final int img_close = 2131231305;
        public static final int img_close_dialog = 2131231306;
        public static final int img_privacy = 2131231309;
        public static final int ll_ali_pay = 2131232014;
        public static final int ll_back = 2131232015;
        public static final int ll_item_bg = 2131232021;
        public static final int ll_login = 2131232022;
        public static final int ll_login_qq = 2131232023;
        public static final int ll_seconds = 2131232025;
        public static final int ll_title_bg = 2131232033;
        public static final int ll_wx_pay = 2131232041;
        public static final int logo_area = 2131232049;
        public static final int native_ad_close = 2131232114;
        public static final int native_ad_content_image_area = 2131232115;
        public static final int native_ad_desc = 2131232116;
        public static final int native_ad_from = 2131232117;
        public static final int native_ad_image = 2131232118;
        public static final int native_ad_install_btn = 2131232119;
        public static final int native_ad_logo = 2131232120;
        public static final int native_ad_logo_container = 2131232121;
        public static final int native_ad_shake_view_container = 2131232122;
        public static final int native_ad_slide_view_container = 2131232123;
        public static final int native_ad_title = 2131232124;
        public static final int native_self_adlogo = 2131232125;
        public static final int permission_test = 2131232167;
        public static final int privacy_test = 2131232184;
        public static final int progressBar1 = 2131232187;
        public static final int rl_ad_root = 2131232205;
        public static final int rv_list = 2131232222;
        public static final int scroll = 2131232232;
        public static final int six_info = 2131232259;
        public static final int splash_ad_container = 2131232270;
        public static final int splash_ad_skip = 2131232271;
        public static final int tv_agree = 2131232385;
        public static final int tv_cancle = 2131232392;
        public static final int tv_content = 2131232394;
        public static final int tv_dialog_cancle = 2131232395;
        public static final int tv_dialog_content = 2131232396;
        public static final int tv_dialog_enter = 2131232397;
        public static final int tv_dialog_title = 2131232398;
        public static final int tv_disagree = 2131232399;
        public static final int tv_enter = 2131232402;
        public static final int tv_message = 2131232409;
        public static final int tv_old_price = 2131232415;
        public static final int tv_price = 2131232418;
        public static final int tv_qq_login = 2131232420;
        public static final int tv_right = 2131232421;
        public static final int tv_seconds = 2131232422;
        public static final int tv_title = 2131232426;
        public static final int tv_tourist_login = 2131232428;
        public static final int tv_vip_name = 2131232433;
        public static final int tv_vip_time = 2131232434;
        public static final int tv_wechart_login = 2131232436;
        public static final int version_test = 2131232446;
        public static final int view = 2131232451;
        public static final int webview1 = 2131232466;
        public static final int wv_goods_content = 2131232477;

        private id() {
        }
    }

}
