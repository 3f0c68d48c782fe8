/*
 * Builds and shows the app's common dialogs and returns what the caller needs afterwards: the
 * waiting dialog so it can be dismissed, and the EditText so its text can be read in the OK
 * listener. Choice dialogs report the selection through CallBack or PhotoManagerCallBack, while
 * the update dialog and goToWebView leave the screen through an Intent. Every dialog method calls
 * show itself, so the Context passed in must be able to host a window, such as an Activity.
 */
package com.net.tech.kaikaiba.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.net.tech.kaikaiba.bean.VersionCheckBean;
import com.net.tech.kaikaiba.callbackinterface.CallBack;
import com.net.tech.kaikaiba.callbackinterface.PhotoManagerCallBack;
import com.net.tech.kaikaiba.myview.MyDialogProgressDialog;
import com.net.tech.kaikaiba.ui.WebPageActivity;

/**
 * 常用对话框：等待框、提示框、删除确认、输入框、性别选择、相册管理、版本更新，以及打开网页
 */
public class DialogUtil {

	/**
	 * 等待框（不可取消），文字用布局中的默认文字
	 */
	public static Dialog getWatting(Context context) {
		return showWatting(context, null, false);
	}

	/**
	 * 等待框（不可取消），显示 content
	 */
	public static Dialog getWatting(Context context, String content) {
		return showWatting(context, content, false);
	}

	/**
	 * 等待框，cancelable 为 true 时可按返回键取消
	 */
	public static Dialog getWatting(Context context, boolean cancelable) {
		return showWatting(context, null, cancelable);
	}

	/**
	 * Outside touches never close this dialog; only the back key can, and only when cancelable is
	 * true. The caller owns the returned dialog and must dismiss it.
	 */
	private static Dialog showWatting(Context context, String content, boolean cancelable) {
		MyDialogProgressDialog dialog = new MyDialogProgressDialog(context, content);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}

	/**
	 * 提示框：显示 content，点“确定”执行 okListener，点“取消”关闭
	 */
	public static void getTipBox(Context context, String content, DialogInterface.OnClickListener okListener) {
		new AlertDialog.Builder(context)
				.setTitle("提示")
				.setMessage(content)
				.setPositiveButton("确定", okListener)
				.setNegativeButton("取消", null)
				.show();
	}

	/**
	 * 删除确认框：点“删除”执行 okListener
	 */
	public static void getDelete(Context context, DialogInterface.OnClickListener okListener) {
		new AlertDialog.Builder(context)
				.setTitle("提示")
				.setMessage("确定要删除吗？")
				.setPositiveButton("删除", okListener)
				.setNegativeButton("取消", null)
				.show();
	}

	/**
	 * 输入框：初始文字 content、提示 hint，点“确定”执行 okListener；返回输入框以便读取输入
	 */
	public static EditText getEditBox(Context context, String content, DialogInterface.OnClickListener okListener,
			String hint) {
		EditText editText = new EditText(context);
		editText.setSingleLine(true);
		editText.setHint(hint);
		editText.setText(content);
		// Puts the cursor after the prefilled text so typing appends to it; a null content leaves
		// the field empty at length 0.
		editText.setSelection(editText.getText().length());
		new AlertDialog.Builder(context)
				.setView(editText)
				.setPositiveButton("确定", okListener)
				.setNegativeButton("取消", null)
				.show();
		// The OK listener only receives a DialogInterface, so callers keep this reference to call
		// getText() when OK is pressed.
		return editText;
	}

	/**
	 * 性别选择（男/女，gender 为当前选中的文字）：选中后写入 genderText，并以 callBackGender 回传所选文字
	 */
	public static void getGenderBox(Context context, String gender, final TextView genderText,
			final CallBack callBack) {
		final String[] items = { "男", "女" };
		// -1 means no item is preselected, which happens when gender is null or is neither 男 nor
		// 女; equals is called on the item, so a null gender does not throw.
		int checked = -1;
		for (int i = 0; i < items.length; i++) {
			if (items[i].equals(gender)) {
				checked = i;
			}
		}
		new AlertDialog.Builder(context)
				.setTitle("性别")
				.setSingleChoiceItems(items, checked, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The text view is updated before the callback runs, so the new label is
						// already shown when callBackGender is called.
						genderText.setText(items[which]);
						callBack.callBackGender(items[which]);
						dialog.dismiss();
					}
				})
				.show();
	}

	/**
	 * 相册管理菜单：标题 title，三项依次回传 0（editItem）、1（manageItem）、2（deleteItem）
	 */
	public static void getManagerPhotot(Context context, final PhotoManagerCallBack callBack, String title,
			String editItem, String manageItem, String deleteItem) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setItems(new String[] { editItem, manageItem, deleteItem }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callBack.callBack(which);
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}

	/**
	 * 版本更新提示：显示新版本说明，点“立即更新”用浏览器打开下载地址
	 */
	public static void getVersionUpdate(final Context context, final VersionCheckBean.VersionBean bean) {
		new AlertDialog.Builder(context)
				.setTitle("发现新版本 " + (bean.getVersion() == null ? "" : bean.getVersion()))
				.setMessage(bean.getDescr())
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// With a null or empty upgrade URL, tapping the button only closes the
						// dialog.
						if (bean.getUpgradeUrl() != null && !bean.getUpgradeUrl().equals("")) {
							context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getUpgradeUrl())));
						}
					}
				})
				.setNegativeButton("以后再说", null)
				.show();
	}

	/**
	 * 在应用内网页中打开 url
	 */
	public static void goToWebView(String url, Context context) {
		// The address is passed to WebPageActivity in the "url" extra.
		Intent intent = new Intent(context, WebPageActivity.class);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}
}
