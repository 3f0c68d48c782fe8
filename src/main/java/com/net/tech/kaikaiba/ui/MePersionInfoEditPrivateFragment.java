/*
 * Shows and edits the signed-in member's private profile details. onCreateView inflates the layout
 * and calls initView, which binds the row layouts and value TextViews, makes this fragment their
 * click listener and ends with requestData; the server reply reaches mHandler, which fills the
 * rows through refreshUI. Tapping a row opens an input dialog, a choice dialog or an activity;
 * each writes the chosen value straight back into that row's TextView, so the TextViews themselves
 * hold the edit state. Saving may first upload a new avatar, after which mHandler continues to
 * updatePersionInfo, which reads every row and sends them in one update request.
 */
package com.net.tech.kaikaiba.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.IconUploadBean;
import com.net.tech.kaikaiba.bean.Member;
import com.net.tech.kaikaiba.bean.MemberSecretDetails;
import com.net.tech.kaikaiba.bean.MemberSecretDetailsBean;
import com.net.tech.kaikaiba.bean.UserLoginBean;
import com.net.tech.kaikaiba.callbackinterface.CallBack;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.location.LocationChoiceActivity;
import com.net.tech.kaikaiba.myview.DatePickerFragment;
import com.net.tech.kaikaiba.ui.dialog.ChoiceMoreDialog;
import com.net.tech.kaikaiba.ui.dialog.ChoiceSingleDialog;
import com.net.tech.kaikaiba.ui.dialog.MeInfoInIDPutDialog;
import com.net.tech.kaikaiba.ui.dialog.MeInfoInNumberPutDialog;
import com.net.tech.kaikaiba.ui.dialog.MeInfoInNumberThreePutDialog;
import com.net.tech.kaikaiba.ui.dialog.MeInfoInPutDialog;
import com.net.tech.kaikaiba.ui.dialog.MeInfoInWeiBoPutDialog;
import com.net.tech.kaikaiba.util.DialogUtil;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 编辑资料（私密）
 */
public class MePersionInfoEditPrivateFragment extends Fragment implements View.OnClickListener,CallBack{

    /**
     * Root of the inflated layout; every lookup in initView and the identity checks in
     * onDestroyView go through it, so it must be set before initView runs.
     */
    private View pageView;

    /**
     * The hosting activity, captured in onCreateView. onClick casts it to Activity for
     * startActivityForResult, so results for request codes EDIT_SIGN, 88 and 92 go to the
     * activity's onActivityResult rather than to this fragment.
     */
    private Context mContext;

    /**
     * Avatar view that initData fills, either from the local iconPathUri or from the member's
     * stored small photo URL.
     */
    private ImageView me_edit_icon_img;
    /**
     * Nickname input whose text the nicekOk listener copies into edit_nickname_txt and nicekName.
     */
    private EditText textNickName;
    /**
     * Value TextViews, one per row. Dialogs get a reference through initView or setContentTextView
     * and write the chosen value back into it, and updatePersionInfo later reads the current text
     * of each one as the value to send.
     */
    private TextView edit_nickname_txt,
            edit_user_level_txt,
            edit_me_sign_txt,
            gender_txt,edit_me_birthday_txt,phone_edit_me_sign_txt,
            alipay_edit_me_sign_txt,
            real_name_level_txt,edit_weight_txt,height_txt
            ,edit_me_measurements_txt,
            edit_me_id_txt,edit_me_phone_number_txt,
            edit_me_qq_number_txt,
            edit_me_we_chart_txt,
            edit_me_weibo_txt,
            edit_me_savings_txt,
            edit_me_love_times_txt,edit_me_make_love_txt,
            edit_me_cookies_txt,edit_me_housework_txt,
            edit_me_live_with_parents_txt,edit_me_i_like_txt,
            edit_me_ta_value_txt,
            date_type_edit_me_sign_txt,
            close_type_edit_me_sign_txt,edit_me_special_interest_txt,
            edit_me_little_secret_txt,edit_me_marry_time_txt;
    /**
     * Clickable rows. onClick tells them apart by view id, so each layout id must match a case
     * there for the tap to do anything.
     */
    private RelativeLayout gender_layout,icon_layout, nice_name_layout,qq_number_layout,
            date_type_layout,housework_layout,special_interest_layout
            ,who_i_like_layout,real_name_layout,weight_layout,height_layout,
            measurements_layout,id_layout,phone_number_layout,we_chart_layout,
            weibo_layout,savings_layout,love_times_layout,make_love_layout,cookies_layout,
            live_with_parents_layout,i_like_layout,ta_value_layout,
            close_type_layout,little_secret_layout,marry_time_layout,
            alipay_layout,residence_layout,phone_layout,sign_layout,birthday_layout;
    /**
     * Public static, so code outside this instance can write the chosen residence and liked-type
     * labels into the current screen. onDestroyView clears them only while they still point at
     * this view's widgets, which keeps a newer instance's references intact.
     */
    public static TextView edit_me_residence_txt,edit_me_who_i_like_txt;

    /**
     * Values picked during this session. When non-empty, initData shows them in place of the
     * stored member values; birthday is set through callBack from the date picker, and nicekName
     * through the nicekOk listener.
     */
    private String nicekName,birthday;

    /**
     * Static, so one value is shared by every instance of this class. callBackGender writes it,
     * and it may hold a code ("0"/"1") or a label ("男"/"女"), as the who_i_like branch accepts
     * both.
     */
    public static String gender;

    /**
     * Row whose tap opens the level-description web page through onClick.
     */
    private RelativeLayout user_level_layout;

    /**
     * Waiting dialog created when done_but is tapped. Each outcome in mHandler that ends the save
     * chain (failed upload, update reply, network error) dismisses it if it is showing; a
     * successful upload leaves it open until the update replies.
     */
    private Dialog mDialog;

    /**
     * Login member loaded from shared preferences by initData and used to fill the basic fields.
     */
    private Member member;

    /**
     * Image options built once in initView and reused for the avatar download.
     */
    private DisplayImageOptions options;

    /**
     * Makes the fade-in animation run only the first time a given image URI is shown.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    /**
     * Local image chosen for the avatar. When it is non-null, initData shows it directly instead
     * of downloading the stored photo.
     */
    private Uri iconPathUri;

    /**
     * 新的图片路径
     */
    private String iconPath;

    /**
     * Request code passed when starting the signature editor; the result comes back through the
     * hosting activity.
     */
    private static final int EDIT_SIGN = 100;

    /**
     * Signature text from this session; initData shows it in place of the stored signature when it
     * is non-empty.
     */
    private String content;

    /**
     * setRetainInstance(true) keeps this instance across configuration changes, so session fields
     * such as content, birthday, nicekName and iconPath survive while only the view is rebuilt.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mContext must be set before initView, because requestData and the click handlers all use
        // it.
        this.mContext = getActivity();
        this.pageView = inflater.inflate(R.layout.activity_private_persion_edit, container, false);
        initView();
        return pageView;
    }

    @Override
    public void onDestroyView() {
        // Compares references, not text: the static field is cleared only if it still holds this
        // view's widget. A newer instance may have already replaced it, and clearing that would
        // leave the new screen unreachable from outside.
        if (edit_me_residence_txt == pageView.findViewById(R.id.edit_me_residence_txt)) {
            edit_me_residence_txt = null;
        }
        if (edit_me_who_i_like_txt == pageView.findViewById(R.id.edit_me_who_i_like_txt)) {
            edit_me_who_i_like_txt = null;
        }
        super.onDestroyView();
    }

    /**
     * Fills the basic rows from the stored login member and then lets session values override
     * them. For example, a stored gender of "1" first shows 女, but if the static gender holds "男"
     * the row ends up showing 男.
     */
    private void initData(){
        member = (Member) SharepreferenceUtil.getObject(getActivity(), SharepreferenceUtil.LOGIN_MEMBER_BEAN, SharepreferenceUtil.LOGIN_MEMBER_BEAN_INFO);

        // A locally chosen avatar takes priority over the remote photo, so a picked image stays
        // visible until it has been uploaded.
        if (iconPathUri != null) {
            me_edit_icon_img.setImageURI(iconPathUri);
        } else {
            ImageLoader.getInstance().displayImage(member.getSmallPhotoUrl(), me_edit_icon_img, options, animateFirstListener);
        }

        edit_nickname_txt.setText(member.getNickname());
        edit_me_birthday_txt.setText(member.getBirthday());
        edit_me_sign_txt.setText(member.getSignature());
        edit_user_level_txt.setText("Lv." + member.getRankID());
        // The stored gender is a code: "0" shows 男, "1" shows 女, and any other value leaves the
        // row empty.
        if (member.getGender().equals("0")) {
            gender_txt.setText("男");
        } else if (member.getGender().equals("1")) {
            gender_txt.setText("女");
        } else {
            gender_txt.setText("");
        }

        // An empty stored phone means none is bound, so a placeholder label is shown instead of a
        // number.
        if (SharepreferenceUtil.getUserPhone(mContext).equals("")){
            phone_edit_me_sign_txt.setText("未绑定手机");
        }else {
            phone_edit_me_sign_txt.setText(SharepreferenceUtil.getUserPhone(mContext));
        }

        alipay_edit_me_sign_txt.setText(member.getAlipayAccount());

        // Session overrides run last so that edits made on this screen win over the stored values;
        // empty strings are ignored and the stored value stays.
        if (content!=null && !content.equals("")) {
            edit_me_sign_txt.setText(content);
        }
        if (birthday!=null && !birthday.equals("")) {
            edit_me_birthday_txt.setText(birthday);
        }
        if (nicekName!=null && !nicekName.equals("")) {
            edit_nickname_txt.setText(nicekName);
        }
        if (gender!=null && !gender.equals("")) {
            gender_txt.setText(gender);
        }

    }

    private void initView() {
        // The default icon covers loading, an empty URI and failure. RGB_565 uses two bytes per
        // pixel instead of four, caching in memory and on disk avoids repeat downloads, and EXIF
        // parameters let the loader respect photo orientation.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_default_img)
                .showImageForEmptyUri(R.drawable.icon_default_img)
                .showImageOnFail(R.drawable.icon_default_img).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();

        // Row layouts. The value TextViews are bound below; both groups must exist before
        // requestData, because the reply is applied to them.
        real_name_layout = (RelativeLayout) pageView.findViewById(R.id.real_name_layout);
        weight_layout= (RelativeLayout) pageView.findViewById(R.id.weight_layout);
        edit_weight_txt= (TextView) pageView.findViewById(R.id.edit_weight_txt);
        height_layout= (RelativeLayout) pageView.findViewById(R.id.height_layout);
        height_txt= (TextView) pageView.findViewById(R.id.height_txt);
        measurements_layout= (RelativeLayout) pageView.findViewById(R.id.measurements_layout);
        id_layout= (RelativeLayout) pageView.findViewById(R.id.id_layout);
        residence_layout= (RelativeLayout) pageView.findViewById(R.id.residence_layout);
        phone_number_layout= (RelativeLayout) pageView.findViewById(R.id.phone_number_layout);
        qq_number_layout= (RelativeLayout) pageView.findViewById(R.id.qq_number_layout);
        we_chart_layout= (RelativeLayout) pageView.findViewById(R.id.we_chart_layout);
        weibo_layout= (RelativeLayout) pageView.findViewById(R.id.weibo_layout);
        savings_layout= (RelativeLayout) pageView.findViewById(R.id.savings_layout);
        love_times_layout= (RelativeLayout) pageView.findViewById(R.id.love_times_layout);
        make_love_layout= (RelativeLayout) pageView.findViewById(R.id.make_love_layout);
        cookies_layout= (RelativeLayout) pageView.findViewById(R.id.cookies_layout);
        housework_layout= (RelativeLayout) pageView.findViewById(R.id.housework_layout);
        live_with_parents_layout= (RelativeLayout) pageView.findViewById(R.id.live_with_parents_layout);
        i_like_layout= (RelativeLayout) pageView.findViewById(R.id.i_like_layout);
        ta_value_layout= (RelativeLayout) pageView.findViewById(R.id.ta_value_layout);
        who_i_like_layout= (RelativeLayout) pageView.findViewById(R.id.who_i_like_layout);
        date_type_layout= (RelativeLayout) pageView.findViewById(R.id.date_type_layout);
        close_type_layout= (RelativeLayout) pageView.findViewById(R.id.close_type_layout);
        special_interest_layout= (RelativeLayout) pageView.findViewById(R.id.special_interest_layout);
        little_secret_layout= (RelativeLayout) pageView.findViewById(R.id.little_secret_layout);
        marry_time_layout= (RelativeLayout) pageView.findViewById(R.id.marry_time_layout);

        real_name_level_txt= (TextView) pageView.findViewById(R.id.real_name_level_txt);
        edit_weight_txt= (TextView) pageView.findViewById(R.id.edit_weight_txt);
        height_txt= (TextView) pageView.findViewById(R.id.height_txt);
        edit_me_measurements_txt= (TextView) pageView.findViewById(R.id.edit_me_measurements_txt);
        edit_me_id_txt= (TextView) pageView.findViewById(R.id.edit_me_id_txt);
        edit_me_residence_txt= (TextView) pageView.findViewById(R.id.edit_me_residence_txt);
        edit_me_phone_number_txt= (TextView) pageView.findViewById(R.id.edit_me_phone_number_txt);
        edit_me_qq_number_txt= (TextView) pageView.findViewById(R.id.edit_me_qq_number_txt);
        edit_me_we_chart_txt= (TextView) pageView.findViewById(R.id.edit_me_we_chart_txt);
        edit_me_weibo_txt= (TextView) pageView.findViewById(R.id.edit_me_weibo_txt);
        edit_me_savings_txt= (TextView) pageView.findViewById(R.id.edit_me_savings_txt);
        edit_me_love_times_txt= (TextView) pageView.findViewById(R.id.edit_me_love_times_txt);
        edit_me_make_love_txt= (TextView) pageView.findViewById(R.id.edit_me_make_love_txt);
        edit_me_cookies_txt= (TextView) pageView.findViewById(R.id.edit_me_cookies_txt);
        edit_me_housework_txt= (TextView) pageView.findViewById(R.id.edit_me_housework_txt);
        edit_me_live_with_parents_txt= (TextView) pageView.findViewById(R.id.edit_me_live_with_parents_txt);
        edit_me_i_like_txt= (TextView) pageView.findViewById(R.id.edit_me_i_like_txt);
        edit_me_ta_value_txt= (TextView) pageView.findViewById(R.id.edit_me_ta_value_txt);
        edit_me_who_i_like_txt= (TextView) pageView.findViewById(R.id.edit_me_who_i_like_txt);
        date_type_edit_me_sign_txt= (TextView) pageView.findViewById(R.id.date_type_edit_me_sign_txt);
        close_type_edit_me_sign_txt= (TextView) pageView.findViewById(R.id.close_type_edit_me_sign_txt);
        edit_me_special_interest_txt= (TextView) pageView.findViewById(R.id.edit_me_special_interest_txt);
        edit_me_little_secret_txt= (TextView) pageView.findViewById(R.id.edit_me_little_secret_txt);
        edit_me_marry_time_txt= (TextView) pageView.findViewById(R.id.edit_me_marry_time_txt);


        // One listener for every row: onClick dispatches on the view id, so a new row needs both a
        // line here and a case there.
        real_name_layout.setOnClickListener(this);
        weight_layout.setOnClickListener(this);
        height_layout.setOnClickListener(this);
        measurements_layout.setOnClickListener(this);
        id_layout.setOnClickListener(this);
        phone_number_layout.setOnClickListener(this);
        qq_number_layout.setOnClickListener(this);
        we_chart_layout.setOnClickListener(this);
        weibo_layout.setOnClickListener(this);
        savings_layout.setOnClickListener(this);
        love_times_layout.setOnClickListener(this);
        make_love_layout.setOnClickListener(this);
        cookies_layout.setOnClickListener(this);
        housework_layout.setOnClickListener(this);
        live_with_parents_layout.setOnClickListener(this);
        i_like_layout.setOnClickListener(this);
        ta_value_layout.setOnClickListener(this);
        who_i_like_layout.setOnClickListener(this);
        date_type_layout.setOnClickListener(this);
        close_type_layout.setOnClickListener(this);
        special_interest_layout.setOnClickListener(this);
        little_secret_layout.setOnClickListener(this);
        marry_time_layout.setOnClickListener(this);
        residence_layout.setOnClickListener(this);

        // Called last, so that the asynchronous reply always finds every TextView already bound
        // when refreshUI runs.
        requestData();
    }

    /**
     * 请求数据
     */
    public void requestData(){
        // The token comes from shared preferences. The reply arrives in mHandler as
        // PROFILE_SECRET_DETAILS, or as ERROR on network failure.
        String token = SharepreferenceUtil.getUserAccessToken(mContext);
        HttpUtilNew.getInstents(mContext).getProfilSecretInfo(mContext, token, mHandler);
    }

    @Override
    public void onClick(View v) {
        // Each case either opens an editor that writes back into a row's TextView or starts
        // another screen; nothing is sent to the server until done_but is tapped.
        switch (v.getId()) {
            case R.id.title_back_but_layout:

                // When nothing differs, the screen closes at once. Otherwise the user must confirm discarding the edits.
                if (isUnchanged()){
                    getActivity().finish();
                }else{
                    DialogUtil.getTipBox(mContext, "是否放弃保存？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            getActivity().finish();
                        }
                    });
                }
                break;
            case R.id.done_but:
                // The waiting dialog is shown before any request so mHandler can dismiss it. With
                // a new avatar path, the upload runs first and mHandler starts updatePersionInfo
                // only after it succeeds; without one, the update is sent directly.
                mDialog = DialogUtil.getWatting(mContext);
                if(null != iconPath && !iconPath.equals("")) {
                    uploadIconFile();
                }else{
                    updatePersionInfo();
                }
                break;
            case R.id.user_level_layout:
                Intent intent4 = new Intent(mContext, WebPageActivity.class);
                intent4.putExtra("url", "https://www.app.example/pages/App/grade.html");
                intent4.putExtra("title", "等级说明");
                mContext.startActivity(intent4);

                break;
            // The current signature is passed as "content" so the editor opens prefilled; the
            // result returns to the host activity under EDIT_SIGN.
            case R.id.sign_layout:
                Intent sign_argument = new Intent(mContext, MePersionSignEditActivity.class);
                sign_argument.putExtra("content", edit_me_sign_txt.getText());
                ((Activity)mContext).startActivityForResult(sign_argument, EDIT_SIGN);

                break;
            case R.id.birthday_layout:
                showDatePickerDialog(v);
                break;
            // Opens phone binding only when no phone is stored; once a phone is bound, the row
            // does nothing.
            case R.id.phone_layout:
                if (SharepreferenceUtil.getUserPhone(mContext).equals("")){
                    Intent intent5 = new Intent(mContext, BindPhoneActivity.class);
                    mContext.startActivity(intent5);
                }
                break;
            case R.id.alipay_layout:
                // With no stored account, the add screen opens directly. With an existing one, the
                // user must first confirm that they want to change it.
                if (SharepreferenceUtil.getUserAlipayAccount(mContext).equals("")) {
                    Intent alipayadd = new Intent(mContext,
                            AlipayAccountAdd.class);
                    mContext.startActivity(alipayadd);
                } else {
                    DialogUtil.getTipBox(mContext, "修改现有支付宝提现帐号？",
                            new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                int which) {
                            Intent alipayadd = new Intent(mContext,
                                    AlipayAccountAdd.class);
                            mContext.startActivity(alipayadd);
                        }
                    });
                }
                break;
            case R.id.real_name_layout:
                // The dialog is given the current text and the TextView itself, so it opens
                // prefilled and writes the new value straight into the row.
                MeInfoInPutDialog dialog=new MeInfoInPutDialog(mContext,real_name_level_txt.getText().toString());
                dialog.initView(real_name_level_txt);
                dialog.setHit("请输入您的真实姓名");
                dialog.show();
                break;
            case R.id.weight_layout:
                // The unit label passed here (KG, and CM for height below) goes to the dialog with
                // the current value.
                MeInfoInNumberPutDialog dialogNumber=new MeInfoInNumberPutDialog(mContext,edit_weight_txt.getText().toString(),"KG");
                dialogNumber.setHit("请输入您的体重");
                dialogNumber.initView(edit_weight_txt);
                dialogNumber.show();
                break;
            case R.id.height_layout:
                MeInfoInNumberPutDialog dialogNumber1=new MeInfoInNumberPutDialog(mContext,height_txt.getText().toString(),"CM");
                dialogNumber1.setHit("请输入您的身高");
                dialogNumber1.initView(height_txt);
                dialogNumber1.show();
                break;
            case R.id.measurements_layout:
                // Measurements use a dedicated dialog, prefilled from the row's current text.
                MeInfoInNumberThreePutDialog dialogNumberThree=new MeInfoInNumberThreePutDialog(mContext,edit_me_measurements_txt.getText().toString());
                dialogNumberThree.setHit("请输入您的三围");
                dialogNumberThree.initView(edit_me_measurements_txt);
                dialogNumberThree.show();
                break;
            case R.id.id_layout:
                MeInfoInIDPutDialog dialogID=new MeInfoInIDPutDialog(mContext,edit_me_id_txt.getText().toString());
                dialogID.setHit("请输入您的身份证号");
                dialogID.initView(edit_me_id_txt);
                dialogID.show();
                break;
            case R.id.residence_layout:
                // Starts location choice with request code 88 on the host activity; the chosen
                // place is expected to arrive through the static edit_me_residence_txt.
                Intent intentLocation=new Intent(mContext,LocationChoiceActivity.class);
                ((Activity)mContext).startActivityForResult(intentLocation,88);
                break;
            case R.id.phone_number_layout:
                // Phone binding starts only when the row is empty; a filled row does nothing.
                if (edit_me_phone_number_txt.getText().toString().equals("")){
                    Intent intent51 = new Intent(mContext, BindPhoneActivity.class);
                    mContext.startActivity(intent51);
                }
                break;
            case R.id.qq_number_layout:
                MeInfoInPutDialog dialog1=new MeInfoInPutDialog(mContext,edit_me_qq_number_txt.getText().toString());
                dialog1.setHit("请输入您的QQ号");
                dialog1.initView(edit_me_qq_number_txt);
                dialog1.show();
                break;
            case R.id.we_chart_layout:
                MeInfoInPutDialog dialog2=new MeInfoInPutDialog(mContext,edit_me_we_chart_txt.getText().toString());
                dialog2.setHit("请输入您的微信号");
                dialog2.initView(edit_me_we_chart_txt);
                dialog2.show();
                break;
            case R.id.weibo_layout:
                MeInfoInWeiBoPutDialog dialogWeibo=new MeInfoInWeiBoPutDialog(mContext,edit_me_weibo_txt.getText().toString());
                dialogWeibo.initView(edit_me_weibo_txt);
                dialogWeibo.show();
                break;
            case R.id.savings_layout:
                // The choice dialogs receive a title, the fixed option list, the row's current
                // text and a flag, and write the selected option back through setContentTextView.
                // The server receives the option text itself, not an index.
                List<String> items3 = new ArrayList<String>();
                items3.add("月光族");
                items3.add("不足五位数");
                items3.add("五位数");
                items3.add("六位数");
                items3.add("七位数");
                items3.add("八位数");
                items3.add("九位数及更多");
                ChoiceSingleDialog choice_dialog3 = new ChoiceSingleDialog(mContext,
                        " 有几位数以上的存款", items3, null, 3, edit_me_savings_txt.getText().toString(),true);
                choice_dialog3.setContentTextView(edit_me_savings_txt);
                choice_dialog3.show();
                break;
            case R.id.love_times_layout:
                List<String> items = new ArrayList<String>();
                items.add("没谈过");
                items.add("不到三次");
                items.add("四到七次");
                ChoiceSingleDialog choice_dialog1 = new ChoiceSingleDialog(mContext,
                        " 以前谈过几次恋爱", items, null, 3,edit_me_love_times_txt.getText().toString(),false);
                choice_dialog1.setContentTextView(edit_me_love_times_txt);
                choice_dialog1.show();
                break;
            case R.id.make_love_layout:
                List<String> items1 = new ArrayList<String>();
                items1.add("没有");
                items1.add("有");
                ChoiceSingleDialog choice_dialog12 = new ChoiceSingleDialog(mContext,
                        " 是否有过性经验", items1, null, 2,edit_me_make_love_txt.getText().toString(),false);
                choice_dialog12.setContentTextView(edit_me_make_love_txt);
                choice_dialog12.show();
                break;
            case R.id.cookies_layout:
                List<String> items2 = new ArrayList<String>();
                items2.add("不会做");
                items2.add("会做，做的次数少");
                items2.add("经常做");
                items2.add("大厨级别");
                ChoiceSingleDialog choice_dialog2 = new ChoiceSingleDialog(mContext,
                        " 是否会做饭", items2, null, 3, edit_me_cookies_txt.getText().toString(),true);
                choice_dialog2.setContentTextView(edit_me_cookies_txt);
                choice_dialog2.show();
                break;
            case R.id.housework_layout:
                List<String> items4 = new ArrayList<String>();
                items4.add("不做家务");
                items4.add("偶尔做做家务");
                items4.add("经常做");
                ChoiceSingleDialog choice_dialog4 = new ChoiceSingleDialog(mContext,
                        " 是否愿意做家务", items4, null, 3, edit_me_housework_txt.getText().toString(),true);
                choice_dialog4.setContentTextView(edit_me_housework_txt);
                choice_dialog4.show();
                break;
            case R.id.live_with_parents_layout:
                List<String> items5 = new ArrayList<String>();
                items5.add("愿意");
                items5.add("不愿意");
                items5.add("看情况");
                ChoiceSingleDialog choice_dialog5 = new ChoiceSingleDialog(mContext,
                        " 是否愿意跟父母一起住", items5, null, 3,edit_me_live_with_parents_txt.getText().toString(),false);
                choice_dialog5.setContentTextView(edit_me_live_with_parents_txt);
                choice_dialog5.show();
                break;
            case R.id.i_like_layout:
                List<String> items6 = new ArrayList<String>();
                items6.add("恋爱对象");
                items6.add("结婚对象");
                items6.add("情人");
                items6.add("蓝颜");
                items6.add("玩伴");
                ChoiceSingleDialog choice_dialog6 = new ChoiceSingleDialog(mContext,
                        " 我想找", items6, null, 3,edit_me_i_like_txt.getText().toString(),false);
                choice_dialog6.setContentTextView(edit_me_i_like_txt);
                choice_dialog6.show();
                break;
            case R.id.ta_value_layout:
                List<String> items7 = new ArrayList<String>();
                items7.add("容貌身材");
                items7.add("性格人品");
                items7.add("经济实力");
                items7.add("教育修养");
                ChoiceSingleDialog choice_dialog7 = new ChoiceSingleDialog(mContext,
                        " 最看重Ta的是", items7, null, 3,edit_me_ta_value_txt.getText().toString(),false);
                choice_dialog7.setContentTextView(edit_me_ta_value_txt);
                choice_dialog7.show();
                break;
            case R.id.who_i_like_layout:
                // Passes the opposite gender so the label list matches: static gender "0" or "男"
                // sends "女", and "1" or "女" sends "男". When gender is null or any other value, no
                // gender extra is added. The row's current text goes along as choiceStr and the
                // result uses request code 92.
                Intent intentName = new Intent(mContext, MyLabelChoice.class);
                if (gender != null) {
                    if (gender.equals("0")||gender.equals("男")){
                        intentName.putExtra("gender","女");
                    }else if (gender.equals("1")||gender.equals("女")){
                        intentName.putExtra("gender","男");
                    }
                }
                intentName.putExtra("title", "我喜欢Ta是(可多选)");
                intentName.putExtra("choiceStr", edit_me_who_i_like_txt.getText().toString());
                ((Activity)mContext).startActivityForResult(intentName, 92);
                break;
            case R.id.date_type_layout:
                List<String> items8 = new ArrayList<String>();
                items8.add("在餐厅约会");
                items8.add("在公园、游乐场等公共露天场所约会");
                items8.add("博物馆、图书馆等地约会");
                items8.add("看电影、K歌、看话剧等娱乐活动");
                items8.add("在家中约会");
                items8.add("其他");
                // A multiple-choice dialog prefilled from the row's current text, which receives
                // the combined selection back as text.
                ChoiceMoreDialog dialog_more = new ChoiceMoreDialog(mContext, " 希望的约会方式",
                        items8, 3, date_type_edit_me_sign_txt.getText().toString(),true);
                dialog_more.setContentTextView(date_type_edit_me_sign_txt);
                dialog_more.show();
                break;
            case R.id.close_type_layout:
                List<String> items9 = new ArrayList<String>();
                items9.add("吃饭聊天");
                items9.add("牵手等简单的身体接触");
                items9.add("亲吻等较亲密的身体接触");
                items9.add("深层次的亲密接触");
                ChoiceMoreDialog dialog_more1 = new ChoiceMoreDialog(mContext, " 第一次约会可以接收的亲密行为",
                        items9, 3, close_type_edit_me_sign_txt.getText().toString(),true);
                dialog_more1.setContentTextView(close_type_edit_me_sign_txt);
                dialog_more1.show();
                break;
            case R.id.special_interest_layout:
                // Free-text rows share the plain input dialog; only the hint and the target
                // TextView differ.
                MeInfoInPutDialog dialog3=new MeInfoInPutDialog(mContext,edit_me_special_interest_txt.getText().toString());
                dialog3.initView(edit_me_special_interest_txt);
                dialog3.setHit("请输入您的特殊兴趣好爱好");
                dialog3.show();
                break;
            case R.id.little_secret_layout:
                MeInfoInPutDialog dialog4=new MeInfoInPutDialog(mContext,edit_me_little_secret_txt.getText().toString());
                dialog4.setHit("我想告诉你的小秘密是");
                dialog4.initView(edit_me_little_secret_txt);
                dialog4.show();
                break;
            case R.id.marry_time_layout:
                List<String> items10 = new ArrayList<String>();
                items10.add("半年之内");
                items10.add("一年之内");
                items10.add("两年之内");
                items10.add("暂无计划");
                ChoiceSingleDialog choice_dialog10 = new ChoiceSingleDialog(mContext,
                        " 计划何时结婚",items10,null, 3, edit_me_marry_time_txt.getText().toString(),false);
                choice_dialog10.setContentTextView(edit_me_marry_time_txt);
                choice_dialog10.show();
                break;
            default:
                break;
        }
    }

    /**
     * 判断资料是否未被修改
     *
     * @return 未修改时返回true
     */
    private boolean isUnchanged(){
        Member member = (Member) SharepreferenceUtil.getObject(mContext, SharepreferenceUtil.LOGIN_MEMBER_BEAN, SharepreferenceUtil.LOGIN_MEMBER_BEAN_INFO);
        String nickname = edit_nickname_txt.getText().toString();
        String gender =gender_txt.getText().toString();

        if (gender.equals("男")) {
            gender = "0";
        } else if (gender.equals("女")){
            gender = "1";
        } else{
            gender = "2";
        }

        String signature = edit_me_sign_txt.getText().toString();

        String birthday = edit_me_birthday_txt.getText().toString();

        // The stored nickname and signature are compared via their own equals, so both must be
        // non-null for this check to complete.
        if(member.getNickname().equals(nickname) && gender.equals(member.getGender())
                && signature.equals(member.getSignature()) &&
                ((member.getBirthday() == null && birthday.equals("")) || (member.getBirthday() != null && birthday.equals(member.getBirthday())))
                && (iconPath == null || iconPath.equals(""))){
             return true;
        }

        return false;
    }

    /**
     *  修改隐私个人信息
     */
    public void updatePersionInfo(){
        Member member = (Member) SharepreferenceUtil.getObject(mContext, SharepreferenceUtil.LOGIN_MEMBER_BEAN, SharepreferenceUtil.LOGIN_MEMBER_BEAN_INFO);

        String realName = real_name_level_txt.getText().toString();
        String weight = edit_weight_txt.getText().toString();
        String height = height_txt.getText().toString();
        String bwh = edit_me_measurements_txt.getText().toString();
        String idNumber = edit_me_id_txt.getText().toString();
        String presentAddress = edit_me_residence_txt.getText().toString();
        String qq = edit_me_qq_number_txt.getText().toString();
        String weChat = edit_me_we_chart_txt.getText().toString();
        String sinaWeibo = edit_me_weibo_txt.getText().toString();
        String deposit = edit_me_savings_txt.getText().toString();
        String loveTimes = edit_me_love_times_txt.getText().toString();
        String sexExperience = edit_me_make_love_txt.getText().toString();
        String canCook = edit_me_cookies_txt.getText().toString();
        String doHousework = edit_me_housework_txt.getText().toString();
        String liveWithParents = edit_me_live_with_parents_txt.getText().toString();
        String findPeople = edit_me_i_like_txt.getText().toString();
        String valuePeople = edit_me_ta_value_txt.getText().toString();
        String likeType = edit_me_who_i_like_txt.getText().toString();
        String datingWay = date_type_edit_me_sign_txt.getText().toString();
        String firstAcceptable = close_type_edit_me_sign_txt.getText().toString();
        String specialInterest = edit_me_special_interest_txt.getText().toString();
        String littleSecret = edit_me_little_secret_txt.getText().toString();
        String whenMarried = edit_me_marry_time_txt.getText().toString();

        HttpUtilNew.getInstents(mContext).getProfilSecretUpdate(mContext,member.getAccessToken(),realName,weight,height,bwh,idNumber,
                presentAddress,qq,weChat,sinaWeibo,deposit,loveTimes,sexExperience,canCook,doHousework,liveWithParents,findPeople,
                valuePeople,likeType,datingWay,firstAcceptable,specialInterest,littleSecret,whenMarried,mHandler);

    }

    /**
     * Created with no Looper argument, so it runs on the thread that constructed the fragment.
     * Every HttpUtilNew call in this class reports here, and msg.what selects the step.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case HttpUtilNew.PROFILE_SECRET_DETAILS://获取隐私资料
                    MemberSecretDetailsBean bean= (MemberSecretDetailsBean) msg.obj;
                    // getView() is null once the view has been destroyed, so a late reply is
                    // dropped instead of writing into detached widgets.
                    if (bean!=null && bean.success.equals("true") && getView()!=null){
                        refreshUI(bean.getData());
                    }
                    break;
                case HttpUtilNew.PROFILE_FILE_UPDATE://上传头像
                    IconUploadBean base = (IconUploadBean) msg.obj;
                    // On a successful upload, the new small photo path is written into the stored
                    // member and the private update follows while the waiting dialog stays open.
                    // On failure, the dialog is closed and no update is sent.
                    if (base != null && base.success.equals("true")) {
                        if (base.getData() != null) {
                            saveImage(base.getData().getSmallImageFilePath());
                        }
                        updatePersionInfo();
                    }else{
                        if (mDialog != null && mDialog.isShowing())
                            mDialog.dismiss();
                    }
                    break;
                case HttpUtilNew.PROFILE_SECRET_UPDATE://修改隐私资料
                    // Dismissed first so the dialog closes whatever the outcome. Success closes
                    // the host activity and shows a toast; a failure with a bean shows the
                    // server's error message, and a null bean shows nothing.
                    if (mDialog != null && mDialog.isShowing())
                        mDialog.dismiss();

                    UserLoginBean baseBean = (UserLoginBean) msg.obj;
                    if (baseBean != null && baseBean.success.equals("true")) {
                        ((Activity) mContext).finish();
                        T.showShort(mContext,"保存成功");
                    }else if(baseBean != null){
                        T.showShort(mContext,baseBean.getErrorMessage());
                    }
                    break;
                case HttpUtilNew.ERROR://网络异常
                    // A network error at any step of the chain lands here, closing the waiting
                    // dialog and showing a generic message.
                    if (mDialog != null && mDialog.isShowing())
                        mDialog.dismiss();
                    T.showShort(mContext, "网络异常");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     *  刷新UI
     */
    protected void refreshUI(MemberSecretDetails data) {
        if (data==null){
            real_name_level_txt.setText("");
            edit_weight_txt.setText("");
            height_txt.setText("");
            edit_me_measurements_txt.setText("");
            edit_me_id_txt.setText("");
            edit_me_residence_txt.setText("");
            edit_me_phone_number_txt.setText("");
            edit_me_qq_number_txt.setText("");
            edit_me_we_chart_txt.setText("");
            edit_me_weibo_txt.setText("");
            edit_me_savings_txt.setText("");
            edit_me_love_times_txt.setText("");
            edit_me_make_love_txt.setText("");
            edit_me_cookies_txt.setText("");
            edit_me_housework_txt.setText("");
            edit_me_live_with_parents_txt.setText("");
            edit_me_i_like_txt.setText("");
            edit_me_ta_value_txt.setText("");
            edit_me_who_i_like_txt.setText("");
            date_type_edit_me_sign_txt.setText("");
            close_type_edit_me_sign_txt.setText("");
            edit_me_special_interest_txt.setText("");
            edit_me_little_secret_txt.setText("");
            edit_me_marry_time_txt.setText("");
        }else{
            real_name_level_txt.setText(data.getRealName());
            edit_weight_txt.setText(data.getWeight());
            height_txt.setText(data.getHeight());
            edit_me_measurements_txt.setText(data.getBwh());
            edit_me_id_txt.setText(data.getIdNumber());
            edit_me_residence_txt.setText(data.getPresentAddress());
            edit_me_phone_number_txt.setText(data.getMobileNum());
            edit_me_qq_number_txt.setText(data.getQq());
            edit_me_we_chart_txt.setText(data.getWeChat());
            edit_me_weibo_txt.setText(data.getSinaWeibo());
            edit_me_savings_txt.setText(data.getDeposit());
            edit_me_love_times_txt.setText(data.getLoveTimes());
            edit_me_make_love_txt.setText(data.getSexExperience());
            edit_me_cookies_txt.setText(data.getCanCook());
            edit_me_housework_txt.setText(data.getDoHousework());
            edit_me_live_with_parents_txt.setText(data.getLiveWithParents());
            edit_me_i_like_txt.setText(data.getFindPeople());
            edit_me_ta_value_txt.setText(data.getValuePeople());
            edit_me_who_i_like_txt.setText(data.getLikeType());
            date_type_edit_me_sign_txt.setText(data.getDatingWay());
            close_type_edit_me_sign_txt.setText(data.getFirstAcceptable());
            edit_me_special_interest_txt.setText(data.getSpecialInterest());
            edit_me_little_secret_txt.setText(data.getLittleSecret());
            edit_me_marry_time_txt.setText(data.getWhenMarried());
        }

    }

    /**
     * 保存图片路径
     *
     * @param smallImageFilePath
     */
    protected void saveImage(String smallImageFilePath) {

        Member member = (Member) SharepreferenceUtil.getObject(mContext, SharepreferenceUtil.LOGIN_MEMBER_BEAN, SharepreferenceUtil.LOGIN_MEMBER_BEAN_INFO);

        member.setSmallPhotoUrl(smallImageFilePath);

        SharepreferenceUtil.saveObject(member, mContext, SharepreferenceUtil.LOGIN_MEMBER_BEAN, SharepreferenceUtil.LOGIN_MEMBER_BEAN_INFO);

    }

    /**
     * 上传头像
     */
    private void uploadIconFile() {

        String token = SharepreferenceUtil.getUserAccessToken(mContext);

        File file = null;
        if (iconPath != null && !iconPath.equals("")) {
            file = new File(iconPath);
        }

        HttpUtilNew.getInstents(mContext).getProfileFileUpdate(mContext, token, file,mHandler);
    }

    /**
     * 保存用户数据
     * @param data
     */
    protected void saveMember(Member data) {
        String token = SharepreferenceUtil.getUserAccessToken(mContext);
        data.setAccessToken(token);

        SharepreferenceUtil.saveObject(data, mContext, SharepreferenceUtil.LOGIN_MEMBER_BEAN, SharepreferenceUtil.LOGIN_MEMBER_BEAN_INFO);
    }

    /**
     * 异步加载图片监听
     *
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        final static List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // A null bitmap skips everything, so a failed load is never recorded and will fade
                // in when it later succeeds.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    /**
     * Copies the typed nickname into the row and into nicekName so initData keeps showing it, and
     * then dismisses the dialog.
     */
    private DialogInterface.OnClickListener nicekOk = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (!textNickName.getText().equals("")){
                edit_nickname_txt.setText(textNickName.getText().toString());
                nicekName=textNickName.getText().toString();

                dialog.dismiss();
            }else{
                dialog.dismiss();
            }
        }
    };

    /**
     * Hands the picker the birthday TextView and this fragment as CallBack; the picked date
     * returns through callBack.
     */
    public void showDatePickerDialog(View view) {
        DatePickerFragment datePicker = new DatePickerFragment(edit_me_birthday_txt,this);
        datePicker.show(getActivity().getSupportFragmentManager(), "日期选择");
    }

    /**
     * Stores the date the picker reports; initData prefers it over the stored birthday when it is
     * non-empty.
     */
    @Override
    public void callBack(String str) {
        birthday=str;
    }

    /**
     * Writes the static gender, which changes both the gender extra sent by the who_i_like row and
     * the label initData shows, for every instance.
     */
    @Override
    public void callBackGender(String str) {
        gender=str;
    }
}
