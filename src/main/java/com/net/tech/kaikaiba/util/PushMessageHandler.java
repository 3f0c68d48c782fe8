/*
 * Handles custom push payloads. It parses msg.custom into a PushBean, stores system messages as
 * unread rows, broadcasts a refresh action, and posts a notification whose tap opens
 * HostMainActivity with the bean. A payload that fails to parse is dropped without a notification.
 */
package com.net.tech.kaikaiba.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.PushBean;
import com.net.tech.kaikaiba.db.SystemMessageDao;
import com.net.tech.kaikaiba.json.JsonUtil;
import com.net.tech.kaikaiba.ui.HostMainActivity;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

/**
 * 推送消息处理：系统消息存入本地，发送刷新广播，并显示通知，点击通知以 FROM_PUSH 打开主页
 */
public class PushMessageHandler extends UmengMessageHandler {

	private static int notifyId = 0;

	@Override
	public void dealWithCustomMessage(Context context, UMessage msg) {
		PushBean bean = JsonUtil.getPushBean(msg.custom);
		if (bean == null) {
			return;
		}
		// 系统消息保存到本地，未读
		if ("1".equals(bean.getMessagetype())) {
			SystemMessageDao.init(context);
			SystemMessageDao.insertData(bean.getMessageSystemType(), bean.getMessageSystemUrl(),
					bean.getMessageSystemUrlTitle(), bean.getMessageSystemcontent(),
					bean.getMessageSystemTitle(), "0");
		}
		// 通知系统消息列表刷新
		context.sendBroadcast(new Intent("com.net.tech.kaikaiba.PUSH_MESSAGE_REFRESH_RECEIVER"));

		Intent intent = new Intent(context, HostMainActivity.class);
		intent.putExtra("from", HostMainActivity.FROM_PUSH);
		intent.putExtra("pushBean", bean);
		// NEW_TASK is required because this Context is not necessarily an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Each message gets its own notification id and PendingIntent request code; with a shared
		// code, FLAG_UPDATE_CURRENT would overwrite the extras of earlier notifications. notifyId
		// is static and starts at 0 again in each new process.
		notifyId++;
		PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(msg.title)
				.setContentText(msg.text)
				.setContentIntent(pendingIntent)
				.setAutoCancel(true)
				.build();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(notifyId, notification);
	}
}
