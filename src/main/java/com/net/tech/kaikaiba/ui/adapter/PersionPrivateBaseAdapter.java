/*
 * Shows one member's private profile fields as a single list row, and charges the viewer a fee to
 * reveal fields that are still unpaid. getView inflates the page once and wires 24 field-name
 * keys, each to a clickable row through setLayoutOnClickListener and to a TextView through
 * setValues. Both of those look up the field's record in data with getMember. Clicking an unpaid,
 * non-empty field on someone else's profile opens a ChargeDialog, and its confirm button stores
 * that field in choice and calls checkPassword. mHandler then passes a successful password check
 * on to checkPay, and on payment success marks choice as paid and rewrites its TextView through
 * setDisplay.
 */
package com.net.tech.kaikaiba.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.Member;
import com.net.tech.kaikaiba.bean.MemberPersionBean.MemberPersion;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.ui.charge.ChargeDialog;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

import java.util.List;

public class PersionPrivateBaseAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	
	/**
	 * Assigned in getView and read again by setDisplay after a payment, so these always refer to
	 * the views of the most recently inflated page.
	 */
	private TextView real_name_level_txt,edit_weight_txt,height_txt,edit_me_measurements_txt,edit_me_id_txt,
	edit_me_residence_txt,edit_me_phone_number_txt,edit_me_qq_number_txt,edit_me_we_chart_txt,
	edit_me_weibo_txt,edit_me_savings_txt,edit_me_love_times_txt,edit_me_make_love_txt,
	edit_me_cookies_txt,edit_me_housework_txt,edit_me_live_with_parents_txt,edit_me_i_like_txt,
	edit_me_ta_value_txt,edit_me_who_i_like_txt,date_type_edit_me_sign_txt,
	close_type_edit_me_sign_txt,edit_me_special_interest_txt,edit_me_little_secret_txt,
	edit_me_marry_time_txt;
	
	/**
	 * Profile field records, matched by FieldName; when a name occurs more than once, getMember
	 * returns the first match.
	 */
	private List<MemberPersion> data;
	/**
	 * ID of the profile owner; compared with the logged-in member's SmileID to detect the viewer's
	 * own profile, and sent to checkPay as the member being paid for.
	 */
	private String memeberId;
	/**
	 * Holds only the most recently opened dialog; mHandler dismisses it after a successful
	 * payment.
	 */
	private ChargeDialog mDialog;
	
	
	public PersionPrivateBaseAdapter(Context context,List<MemberPersion> data,String memberId){
		mContext = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
        memeberId = memberId;
	};
	
	
	
	@Override
	public int getCount() {
		// The whole private page is one inflated layout, so the list always has exactly one row
		// regardless of how many records data holds.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Views are looked up, wired and filled only when a fresh view is inflated; a recycled
		// convertView is returned as it is, without being refilled.
		if(convertView == null) {
			viewHolder = new ViewHolder();
		convertView = inflater.inflate(R.layout.activity_persion_page2, null);
		
		real_name_level_txt = (TextView) convertView.findViewById(R.id.real_name_level_txt);
		edit_weight_txt = (TextView) convertView.findViewById(R.id.edit_weight_txt);
		height_txt = (TextView) convertView.findViewById(R.id.height_txt);
		edit_me_measurements_txt = (TextView) convertView.findViewById(R.id.edit_me_measurements_txt);
		edit_me_id_txt = (TextView) convertView.findViewById(R.id.edit_me_id_txt);
		edit_me_residence_txt = (TextView) convertView.findViewById(R.id.edit_me_residence_txt);
		edit_me_phone_number_txt = (TextView) convertView.findViewById(R.id.edit_me_phone_number_txt);
		edit_me_qq_number_txt = (TextView) convertView.findViewById(R.id.edit_me_qq_number_txt);
		edit_me_we_chart_txt = (TextView) convertView.findViewById(R.id.edit_me_we_chart_txt);
		edit_me_weibo_txt = (TextView) convertView.findViewById(R.id.edit_me_weibo_txt);
		edit_me_savings_txt = (TextView) convertView.findViewById(R.id.edit_me_savings_txt);
		edit_me_love_times_txt = (TextView) convertView.findViewById(R.id.edit_me_love_times_txt);
		edit_me_make_love_txt = (TextView) convertView.findViewById(R.id.edit_me_make_love_txt);
		edit_me_cookies_txt = (TextView) convertView.findViewById(R.id.edit_me_cookies_txt);
		edit_me_housework_txt = (TextView) convertView.findViewById(R.id.edit_me_housework_txt);
		edit_me_live_with_parents_txt = (TextView) convertView.findViewById(R.id.edit_me_live_with_parents_txt);
		edit_me_i_like_txt = (TextView) convertView.findViewById(R.id.edit_me_i_like_txt);
		edit_me_ta_value_txt = (TextView) convertView.findViewById(R.id.edit_me_ta_value_txt);
		edit_me_who_i_like_txt = (TextView) convertView.findViewById(R.id.edit_me_who_i_like_txt);
		date_type_edit_me_sign_txt = (TextView) convertView.findViewById(R.id.date_type_edit_me_sign_txt);
		close_type_edit_me_sign_txt = (TextView) convertView.findViewById(R.id.close_type_edit_me_sign_txt);
		edit_me_special_interest_txt = (TextView) convertView.findViewById(R.id.edit_me_special_interest_txt);
		edit_me_little_secret_txt = (TextView) convertView.findViewById(R.id.edit_me_little_secret_txt);
		edit_me_marry_time_txt = (TextView) convertView.findViewById(R.id.edit_me_marry_time_txt);
		
		RelativeLayout real_name_layout = (RelativeLayout) convertView.findViewById(R.id.real_name_layout);
		RelativeLayout weight_layout = (RelativeLayout) convertView.findViewById(R.id.weight_layout);
		RelativeLayout height_layout = (RelativeLayout) convertView.findViewById(R.id.height_layout);
		RelativeLayout measurements_layout = (RelativeLayout) convertView.findViewById(R.id.measurements_layout);
		RelativeLayout id_layout = (RelativeLayout) convertView.findViewById(R.id.id_layout);
		RelativeLayout residence_layout = (RelativeLayout) convertView.findViewById(R.id.residence_layout);
		RelativeLayout phone_number_layout = (RelativeLayout) convertView.findViewById(R.id.phone_number_layout);
		RelativeLayout qq_number_layout = (RelativeLayout) convertView.findViewById(R.id.qq_number_layout);
		RelativeLayout we_chart_layout = (RelativeLayout) convertView.findViewById(R.id.we_chart_layout);
		RelativeLayout weibo_layout = (RelativeLayout) convertView.findViewById(R.id.weibo_layout);
		RelativeLayout savings_layout = (RelativeLayout) convertView.findViewById(R.id.savings_layout);
		RelativeLayout love_times_layout = (RelativeLayout) convertView.findViewById(R.id.love_times_layout);
		RelativeLayout make_love_layout = (RelativeLayout) convertView.findViewById(R.id.make_love_layout);
		RelativeLayout cookies_layout = (RelativeLayout) convertView.findViewById(R.id.cookies_layout);
		RelativeLayout housework_layout = (RelativeLayout) convertView.findViewById(R.id.housework_layout);
		RelativeLayout live_with_parents_layout = (RelativeLayout) convertView.findViewById(R.id.live_with_parents_layout);
		RelativeLayout i_like_layout = (RelativeLayout) convertView.findViewById(R.id.i_like_layout);
		RelativeLayout ta_value_layout = (RelativeLayout) convertView.findViewById(R.id.ta_value_layout);
		RelativeLayout who_i_like_layout = (RelativeLayout) convertView.findViewById(R.id.who_i_like_layout);
		RelativeLayout date_type_layout = (RelativeLayout) convertView.findViewById(R.id.date_type_layout);
		RelativeLayout close_type_layout = (RelativeLayout) convertView.findViewById(R.id.close_type_layout);
		RelativeLayout special_interest_layout = (RelativeLayout) convertView.findViewById(R.id.special_interest_layout);
		RelativeLayout little_secret_layout = (RelativeLayout) convertView.findViewById(R.id.little_secret_layout);
		RelativeLayout marry_time_layout = (RelativeLayout) convertView.findViewById(R.id.marry_time_layout);
		
		// Each key must equal a FieldName in data; a key with no matching record hides its row.
		setLayoutOnClickListener(real_name_layout,"RealName");
		setLayoutOnClickListener(weight_layout,"Weight");
		setLayoutOnClickListener(height_layout,"Height");
		setLayoutOnClickListener(measurements_layout,"BWH");
		setLayoutOnClickListener(id_layout,"IDNumber");
		setLayoutOnClickListener(residence_layout,"PresentAddress");
		setLayoutOnClickListener(phone_number_layout,"MobileNum");
		setLayoutOnClickListener(qq_number_layout,"QQ");
		setLayoutOnClickListener(we_chart_layout,"WeChat");
		setLayoutOnClickListener(weibo_layout,"SinaWeibo");
		setLayoutOnClickListener(savings_layout,"Deposit");
		setLayoutOnClickListener(love_times_layout,"LoveTimes");
		setLayoutOnClickListener(make_love_layout,"SexExperience");
		setLayoutOnClickListener(cookies_layout,"CanCook");
		setLayoutOnClickListener(housework_layout,"DoHousework");
		setLayoutOnClickListener(live_with_parents_layout,"LiveWithParents");
		setLayoutOnClickListener(i_like_layout,"FindPeople");
		setLayoutOnClickListener(ta_value_layout,"ValuePeople");
		setLayoutOnClickListener(who_i_like_layout,"LikeType");
		setLayoutOnClickListener(date_type_layout,"DatingWay");
		setLayoutOnClickListener(close_type_layout,"FirstAcceptable");
		setLayoutOnClickListener(special_interest_layout,"SpecialInterest");
		setLayoutOnClickListener(little_secret_layout,"LittleSecret");
		setLayoutOnClickListener(marry_time_layout,"WhenMarried");
		
		// Uses the same keys as the listeners above, so each TextView shows the value or the price
		// for the row it sits in.
		setValues(real_name_level_txt,"RealName");
		setValues(edit_weight_txt,"Weight");
		setValues(height_txt,"Height");
		setValues(edit_me_measurements_txt,"BWH");
		setValues(edit_me_id_txt,"IDNumber");
		setValues(edit_me_residence_txt,"PresentAddress");
		setValues(edit_me_phone_number_txt,"MobileNum");
		setValues(edit_me_qq_number_txt,"QQ");
		setValues(edit_me_we_chart_txt,"WeChat");
		setValues(edit_me_weibo_txt,"SinaWeibo");
		setValues(edit_me_savings_txt,"Deposit");
		setValues(edit_me_love_times_txt,"LoveTimes");
		setValues(edit_me_make_love_txt,"SexExperience");
		setValues(edit_me_cookies_txt,"CanCook");
		setValues(edit_me_housework_txt,"DoHousework");
		setValues(edit_me_live_with_parents_txt,"LiveWithParents");
		setValues(edit_me_i_like_txt,"FindPeople");
		setValues(edit_me_ta_value_txt,"ValuePeople");
		setValues(edit_me_who_i_like_txt,"LikeType");
		setValues(date_type_edit_me_sign_txt,"DatingWay");
		setValues(close_type_edit_me_sign_txt,"FirstAcceptable");
		setValues(edit_me_special_interest_txt,"SpecialInterest");
		setValues(edit_me_little_secret_txt,"LittleSecret");
		setValues(edit_me_marry_time_txt,"WhenMarried");
		
		convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
			}
		return convertView;
	}
	
	
	/**
	 * Has no fields; the views are kept in the adapter's own fields instead, and the holder is
	 * only stored as the tag.
	 */
	class ViewHolder {
		
	}
	
	/**
	 * The record is looked up once and captured by the listener, so a click acts on the record as
	 * it was when the view was built. A missing record hides the row, but the listener is still
	 * attached.
	 */
	private void setLayoutOnClickListener(RelativeLayout layout,String fieldName){
		final MemberPersion bean = getMember(fieldName);
		
		if(bean==null){
			layout.setVisibility(View.GONE);
		}
		
		layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A viewer who is not logged in gets no response to the click.
				if(SharepreferenceUtil.checkLogin(mContext)){
					
					Member member=(Member)SharepreferenceUtil.getObject(mContext, SharepreferenceUtil.LOGIN_MEMBER_BEAN, SharepreferenceUtil.LOGIN_MEMBER_BEAN_INFO);
					
					// All three conditions must hold. Example: IsPay "0", FieldValue "170", and an
					// owner ID that differs from the viewer's SmileID, so the dialog opens showing
					// ChargeAmount. A paid field, an empty value or the viewer's own profile opens
					// nothing.
					if(bean.getIsPay().equals("0")&&!bean.getFieldValue().equals("")&&!memeberId.equals(member.getSmileID())){
						mDialog = new ChargeDialog(mContext);
						mDialog.setContentPersion(bean.getChargeAmount());
						mDialog.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// choice is set right before verification so that the asynchronous
								// replies know which field is being bought; opening another
								// field's dialog later replaces it.
								String str = mDialog.getEditTextStr();
								choice = bean;
								checkPassword(str);
							}
						});
						mDialog.show();
					}
				}
				
			}
		});
	}
	
	/**
	 * The field being paid for; shared by the dialog's click, mHandler and setDisplay, and null
	 * until a dialog is first confirmed.
	 */
	private MemberPersion choice;

	/**
	 * Sends the entered password with the stored access token; the reply reaches mHandler as
	 * PROFILE_PASSWORD_VERIFY.
	 */
	public void checkPassword(String password) {
		String accessToken=SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getProfilePassWordVerify(mContext, accessToken, password, mHandler);
	}
	/**
	 * Requests payment for one field of one member; the reply reaches mHandler as
	 * MEMBER_SECRET_PAYMENT_INFO.
	 */
	public void checkPay(String memberID,String fieldID){
		String accessToken=SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getMemberSecretPamentAdd(mContext, accessToken, memberID, fieldID, mHandler);
	}
	
	// Unpaid fields show their price instead of the value, except on the member's own profile
	// or, for a logged-in viewer, when the value is empty.
	public void setValues(TextView text,String name){
		// When no record matches the name, the TextView keeps its layout text.
		MemberPersion name_member = getMember(name);
		if(name_member!=null){
			Member member=(Member)SharepreferenceUtil.getObject(mContext, SharepreferenceUtil.LOGIN_MEMBER_BEAN, SharepreferenceUtil.LOGIN_MEMBER_BEAN_INFO);
			if(name_member.getIsPay().equals("0")){
				// The owner viewing their own profile sees the real value whether or not it is
				// paid.
				if(member!=null&&memeberId.equals(member.getSmileID())){
					text.setText(name_member.getFieldValue());
				}else{
					// Example: a logged-in viewer and an unpaid field with ChargeAmount "5" sees
					// "5KKB", but sees an empty text if FieldValue is "", since an empty value has
					// nothing to sell.
					if(member!=null&&!member.getSmileID().equals("")){
						if(name_member.getFieldValue().equals("")){
							text.setText(name_member.getFieldValue()); 
						}else{
							text.setText(name_member.getChargeAmount()+"KKB");
						}
					}else{
						// With no logged-in member, the price is shown even for an empty value.
						text.setText(name_member.getChargeAmount()+"KKB");
					}
				}
			}else{
				// Any IsPay other than "0" counts as paid and shows the value.
				text.setText(name_member.getFieldValue());
			}
		}
	}
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HttpUtilNew.PROFILE_PASSWORD_VERIFY:
				BaseBean base = (BaseBean) msg.obj;
				if (null != base) {
					// success is compared as the string "true"; only a verified password goes on
					// to the payment request for the field in choice.
					if (base.success.equals("true")) {
						checkPay(memeberId,choice.getFieldID()); 
					}else{
						T.showShort(mContext, base.getErrorMessage());
					}
				}
				break;
				case HttpUtilNew.MEMBER_SECRET_PAYMENT_INFO:
					BaseBean pay_base = (BaseBean) msg.obj;
					if (null != pay_base) {
						if (pay_base.success.equals("true")) {
							// Marks the field paid in the shared record, so a later setValues
							// shows the value and further clicks no longer open the dialog.
							choice.setIsPay("1");	
							T.showShort(mContext, "支付成功");
							if(mDialog!=null&&mDialog.isShowing()){
								mDialog.dismiss();
							}
							// Refreshes only the purchased field's TextView instead of rebuilding
							// the page.
							setDisplay();
						}else{
							T.showShort(mContext, pay_base.getErrorMessage());
						}
					}
					break;
				case HttpUtilNew.ERROR:
				T.showShort(mContext, "网络异常");
				break;
				default:
				break;
			}
 		};
	};
	
	/**
	 * Linear search by FieldName; returns the first match, or null when there is none.
	 */
	private MemberPersion getMember(String filedName){
		for (int i = 0; i < data.size(); i++) {
			MemberPersion bean = data.get(i);
			if(bean.getFieldName().equals(filedName)){
				return bean;
			}
		}
		return null;
	}
	
	/**
	 * Maps choice's FieldName to the TextView bound to the same key in getView and writes the
	 * locally held value; an unrecognised name, or a null choice, changes nothing.
	 */
	protected void setDisplay() {
	if(choice!=null){
		if(choice.getFieldName().equals("RealName")){
			real_name_level_txt.setText(choice.getFieldValue());
		}else if(choice.getFieldName().equals("Weight")){
			edit_weight_txt.setText(choice.getFieldValue());
		}else if (choice.getFieldName().equals("Height")){
			height_txt.setText(choice.getFieldValue());
		}else if (choice.getFieldName().equals("BWH")){
			edit_me_measurements_txt.setText(choice.getFieldValue());
		}else if (choice.getFieldName().equals("IDNumber")){
			edit_me_id_txt.setText(choice.getFieldValue());
		}else if (choice.getFieldName().equals("PresentAddress")){
			edit_me_residence_txt.setText(choice.getFieldValue());
		}else if (choice.getFieldName().equals("MobileNum")){
			edit_me_phone_number_txt.setText(choice.getFieldValue());
		}else if (choice.getFieldName().equals("QQ")){
			edit_me_qq_number_txt.setText(choice.getFieldValue());
		}else if (choice.getFieldName().equals("WeChat")){
			edit_me_we_chart_txt.setText(choice.getFieldValue());
		}else if (choice.getFieldName().equals("SinaWeibo")){
			edit_me_weibo_txt.setText(choice.getFieldValue());
		}else if (choice.getFieldName().equals("Deposit")){
			edit_me_savings_txt.setText(choice.getFieldValue());
		}else if (choice.getFieldName().equals("LoveTimes")){
			edit_me_love_times_txt.setText(choice.getFieldValue());
		}else if (choice.getFieldName().equals("SexExperience")){
			edit_me_make_love_txt.setText(choice.getFieldValue());
		}else if (choice.getFieldName().equals("CanCook")){
			edit_me_cookies_txt.setText(choice.getFieldValue());
		}else if (choice.getFieldName().equals("DoHousework")){
			edit_me_housework_txt.setText(choice.getFieldValue());
		}else if (choice.getFieldName().equals("LiveWithParents")){
			edit_me_live_with_parents_txt.setText(choice.getFieldValue());
		}else if (choice.getFieldName().equals("FindPeople")){
			edit_me_i_like_txt.setText(choice.getFieldValue());
		}else if (choice.getFieldName().equals("ValuePeople")){
			edit_me_ta_value_txt.setText(choice.getFieldValue());
		}else if (choice.getFieldName().equals("LikeType")){
			edit_me_who_i_like_txt.setText(choice.getFieldValue());
		}else if (choice.getFieldName().equals("DatingWay")){
			date_type_edit_me_sign_txt.setText(choice.getFieldValue());
		}else if (choice.getFieldName().equals("FirstAcceptable")){
			close_type_edit_me_sign_txt.setText(choice.getFieldValue());
		}else if (choice.getFieldName().equals("SpecialInterest")){
			edit_me_special_interest_txt.setText(choice.getFieldValue());
		}else if (choice.getFieldName().equals("LittleSecret")){
			edit_me_little_secret_txt.setText(choice.getFieldValue());
		}else if (choice.getFieldName().equals("WhenMarried")){
			edit_me_marry_time_txt.setText(choice.getFieldValue());
		}	
	}
	}
}
