/*
 * Shows a configurable prompt dialog: callers set the layout id, message text, confirm listener
 * and adapter before it is first shown, because onCreate inflates the layout and initView reads
 * those fields at that point. initView looks up every view id it knows and wires only the views
 * present in the chosen layout, so one class serves several layouts. The text links open the
 * password, feedback or recharge screen and then dismiss. The exchange button sends the entered
 * amount through HttpUtilNew. The reply comes back on the handler, which dismisses and refreshes
 * the adapter on success, or reveals the recharge link when cash is insufficient.
 */
package com.net.tech.kaikaiba.ui.charge;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.ui.FeelBack;
import com.net.tech.kaikaiba.ui.MyReChargeBalance;
import com.net.tech.kaikaiba.ui.ShowDMPhotoDetailsForIndex;
import com.net.tech.kaikaiba.ui.UserFindPwd;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

/**
 * 充值提示信息
 */
public class ChargeDialog extends Dialog implements android.view.View.OnClickListener {
    private Context mContext;
    /**
     * A value of 0 means no custom layout was set, so onCreate falls back to the default charge
     * layout.
     */
    private int dialog_charge_display = 0;
    private EditText edit_text;
    private TextView forget_pwd_txt, setting_pwd_txt, feedback_txt, kkb_number_txt, chagre_txt, charge_display_txt;
    private EditText money_number_txt;
    private ImageView colse_img;
    private TextView charge_but_change;
    private Button charge_but;
    private ChargeDialog dialog;
    private TextView content_txt;
    private String content;
    private String charge_display;
    private View.OnClickListener listener;
    private ShowDMPhotoDetailsForIndex.ImageAdapter adapter;

    public ChargeDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public void setAdapter(ShowDMPhotoDetailsForIndex.ImageAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * This listener is stored rather than applied; it is attached to the confirm button only when
     * initView runs, so set it before the dialog is first shown.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
        // setViewContent takes effect only if it is called before the dialog is first created,
        // because onCreate reads the id once.
        if (dialog_charge_display != 0) {
            setContentView(dialog_charge_display);
        } else {
            setContentView(R.layout.dialog_charge);
        }
        initView();
    }

    /**
     * 设置dialog的布局
     * 
     * @param layoutId
     */
    public void setViewContent(int layoutId) {
        dialog_charge_display = layoutId;
    }

    public void initView() {
        // 确定
        charge_but = (Button) findViewById(R.id.charge_but);
        // 兑换
        charge_but_change = (Button) findViewById(R.id.charge_but_change);

        // Every lookup can return null when the chosen layout lacks that id, so each view is wired
        // only when it is found.
        if (charge_but != null) {
            charge_but.setOnClickListener(listener);
        }

        if (charge_but_change != null) {
            //对话框的兑换按钮
            charge_but_change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only empty input is rejected here; any other text is passed unchanged to the
                    // exchange request.
                    if (getEditTextForMoney().equals("")) {
                        T.showShort(mContext, "请输入您要兑换的金额");
                    } else {
                        getMemberAccountBalanceExchange(getEditTextForMoney());
                    }
                }
            });
        }

        // 关闭按钮
        colse_img = (ImageView) findViewById(R.id.colse_img);
        if (colse_img != null) {
            colse_img.setOnClickListener(this);
        }

        // 显示对话框的内容
        content_txt = (TextView) findViewById(R.id.content_txt);
        // 输入框
        edit_text = (EditText) findViewById(R.id.edit_text);
        // 忘记密码
        forget_pwd_txt = (TextView) findViewById(R.id.forget_pwd_txt);
        // 设置密码
        setting_pwd_txt = (TextView) findViewById(R.id.setting_pwd_txt);
        // 用户反馈
        feedback_txt = (TextView) findViewById(R.id.feedback_txt);
        // 钱数目的个数
        money_number_txt = (EditText) findViewById(R.id.money_number_txt);
        // kkb币数目的个数
        kkb_number_txt = (TextView) findViewById(R.id.kkb_number_txt);
        // 去充值
        chagre_txt = (TextView) findViewById(R.id.chagre_txt);
        // 需要单独显示的附加文字
        charge_display_txt = (TextView) findViewById(R.id.charge_display_txt);
        // The extra line is set only when non-empty text was supplied, otherwise the layout's own
        // text stays.
        if (charge_display_txt != null && charge_display != null && !charge_display.equals("")) {
            charge_display_txt.setText(charge_display);
        }
        // 监听
        if (forget_pwd_txt != null) {
            forget_pwd_txt.setOnClickListener(this);
        }
        if (setting_pwd_txt != null) {
            setting_pwd_txt.setOnClickListener(this);
        }
        // 显示内容
        if (content_txt != null) {
            // If no content setter was called, content is null and the text view shows empty.
            content_txt.setText(content);
        }
        // 用户点击反馈
        if (feedback_txt != null) {
            feedback_txt.setOnClickListener(this);
        }
        // 去充值
        if (chagre_txt != null) {
            chagre_txt.setOnClickListener(this);
        }
        if (money_number_txt != null) {
            // 输入金额后实时转换KKB显示
            money_number_txt.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (kkb_number_txt != null) {
                        String number = money_number_txt.getText().toString();
                        if (!number.equals("")) {
                            // Each currency unit is shown as 100 KKB, so typing "5" displays
                            // "500KKB". Clearing the field leaves the last value on screen.
                            kkb_number_txt.setText((Integer.parseInt(number) * 100) + "KKB");
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    /**
     * 设置个人名片详情页（私密资料）
     * 
     * @param charge 需要消耗的KKB数
     */
    public void setContentPersion(String charge) {
        // Sets both the message and the extra line, so it must run before the dialog is shown for
        // either to appear.
        content = "查看此次私密资料需消耗" + charge + "KKB";
        charge_display = "之后查看其他私密资料将自动消耗相应开开币";
    }

    /**
     * 当进入某会员的指定相册或图廊前提示
     * 
     * @param number 数目
     * @param charge 钱
     * @param type 类型 0，图片 1.音频 2.视频
     */
    public void setContextValues(String number, String charge, String type) {
        // Type codes are "0" pictures, "1" audio and "2" video. For example, number "12" with
        // charge "2" and type "0" gives a message about 12 pictures at 2 coins each. Any other
        // type leaves content unchanged.
        if (type.equals("0")) {
            content = "该私密图册共有" + number + "张开开美图，需要消耗" + charge + "开开币/张向Ta表达心意。";
        } else if (type.equals("1")) {
            content = "该私密音频库共有" + number + "个开开音频，需要消耗" + charge + "开开币/音频向Ta表达心意。";
        } else if (type.equals("2")) {
            content = "该私密视频库共有" + number + "个开开视频，需要消耗" + charge + "开开币/视频向Ta表达心意。";
        }
    }

    /**
     * 浏览消费提示框
     * 
     * @param number 数目
     * @param charge 钱
     * @param type 类型 0，图片 1.音频 2.视频
     */
    public void setContextValuesDisplay(String number, String charge, String type) {
        // Uses the same type codes, and a newline splits the count from the total spent. An
        // unknown type leaves the previous content.
        if (type.equals("0")) {
            content = "本次浏览了" + number + "张开开美图\n共计消耗" + charge + "KKB";
        } else if (type.equals("1")) {
            content = "本次浏览了" + number + "个开开音频\n共计消耗" + charge + "KKB";
        } else if (type.equals("2")) {
            content = "本次浏览了" + number + "个开开视频\n共计消耗" + charge + "KKB";
        }
    }

    /**
     * Reports the paid count and asks for an exchange amount, taking no charge value. Same type
     * codes, and unknown types change nothing.
     */
    public void setContextValuesExchange(String number, String type) {
        if (type.equals("0")) {
            content = "已付费浏览" + number + "张开开美图，余额不足，\n需先兑换开开币，请输入兑换金额";
        } else if (type.equals("1")) {
            content = "已付费浏览" + number + "个开开音频，余额不足，\n需先兑换开开币，请输入兑换金额";
        } else if (type.equals("2")) {
            content = "已付费浏览" + number + "个开开视频，余额不足，\n需先兑换开开币，请输入兑换金额";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.colse_img:// 取消
            dismiss();
            break;
        case R.id.forget_pwd_txt:// 忘记密码
            // Both the forget-password and set-password links open the same password screen, and
            // every navigation case dismisses the dialog after starting its activity.
            Intent intent = new Intent(mContext, UserFindPwd.class);
            mContext.startActivity(intent);
            dismiss();
            break;
        case R.id.setting_pwd_txt:// 设置
            Intent intentSetting = new Intent(mContext, UserFindPwd.class);
            mContext.startActivity(intentSetting);
            dismiss();
            break;
        case R.id.feedback_txt:// 反馈
            Intent intentFeelBack = new Intent(mContext, FeelBack.class);
            mContext.startActivity(intentFeelBack);
            dismiss();
            break;
        case R.id.chagre_txt:// 去充值
            Intent intentCharge = new Intent(mContext, MyReChargeBalance.class);
            mContext.startActivity(intentCharge);
            dismiss();
            break;
        default:
            break;
        }
    }

    /**
     * 获取输入框的内容
     */
    public String getEditTextStr() {
        // An empty string is returned both when the layout has no input box and when the box is
        // empty.
        if (edit_text != null) {
            return edit_text.getText().toString();
        }
        return "";
    }

    /**
     * 获取输入的金额
     */
    public String getEditTextForMoney() {
        if (money_number_txt != null) {
            return money_number_txt.getText().toString();
        }
        return "";
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case HttpUtilNew.ACCOUNT_BALANCE_EXCHANGE:// 兑换结果
                BaseBean bean_change = (BaseBean) msg.obj;
                if (bean_change != null) {
                    // Success is signalled by the string "true", and the success field must be
                    // non-null for this comparison to work.
                    if (bean_change.success.equals("true")) {
                        T.showShort(mContext, "兑换成功");
                        dismiss();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        if (bean_change != null) {
                            // 如果是现金币少显示去充值,否则提示其他错误信息
                            if (bean_change.getErrorMessage().startsWith("您的现金财富不足")) {
                                chagre_txt.setVisibility(View.VISIBLE);
                            } else {
                                T.showShort(mContext, bean_change.getErrorMessage());
                            }
                        }
                    }
                }
                break;
            // A network failure is reported with a toast, and the dialog stays open.
            case HttpUtilNew.ERROR:// 网络异常
                T.showShort(mContext, "网络异常");
                break;
            }
        }
    };

    /**
     * 兑换
     */
    public void getMemberAccountBalanceExchange(String amount) {
        // The stored access token identifies the member, and the exchange result is delivered to
        // the handler under ACCOUNT_BALANCE_EXCHANGE or ERROR.
        String token = SharepreferenceUtil.getUserAccessToken(mContext);
        HttpUtilNew.getInstents(mContext).getMemberAccountBalanceExchange(mContext, token, amount, handler);
    }
}
