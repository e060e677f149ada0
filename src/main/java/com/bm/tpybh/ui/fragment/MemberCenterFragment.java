/*
 * Drives the member centre screen: it shows either a member panel with masked phone number and
 * point balances or a non-member panel, keeps the message badge in sync, and routes taps on menu
 * rows to screens or web pages. Every network call goes through one HttpUtil with this fragment as
 * callback, and the integer tag passed to post selects the branch in onSuccess or onFaild. Most
 * menu taps first re-query the user type (tag 4) and store the chosen destination in flag. The
 * reply then either shows a dialog, checks the member id (tag 5) before calling jumpLogic, or
 * calls jumpLogic directly. A broadcast receiver registered in initView and unregistered in
 * onDestroy refreshes the badge and the points from other screens.
 */
package com.bm.tpybh.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.bm.tpybh.R;
import com.bm.tpybh.constant.Constant;
import com.bm.tpybh.db.util.NoteUtil;
import com.bm.tpybh.global.ConfigData;
import com.bm.tpybh.model.User;
import com.bm.tpybh.model.response.LoginResponse;
import com.bm.tpybh.model.response.QueryUserCountResponse;
import com.bm.tpybh.model.response.StringResponse;
import com.bm.tpybh.model.response.WebLinkResponse;
import com.bm.tpybh.model.store.Store;
import com.bm.tpybh.ui.ac.AbnormalCountActivity;
import com.bm.tpybh.ui.ac.membercent.MyCardActivity;
import com.bm.tpybh.ui.ac.membercent.MyMessageActivity;
import com.bm.tpybh.ui.ac.membercent.TransferringFriendActivity;
import com.bm.tpybh.ui.ac.membercent.TransforListActivtiy;
import com.bm.tpybh.util.CommonIntent;
import com.bm.vigourlee.common.callback.DataCallBack;
import com.bm.vigourlee.common.net.HttpUtil;
import com.bm.vigourlee.common.response.BaseResponse;
import com.bm.vigourlee.common.ui.LeBaseFragment;
import com.bm.vigourlee.common.util.AcUtil;
import com.bm.vigourlee.common.util.WidgetTools;
import com.bm.vigourlee.common.view.CommonDialog;
import com.bm.vigourlee.util.Tools;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own click listener and as the DataCallBack for httpUtil, so every request result
 * comes back into onSuccess or onFaild here.
 */
public class MemberCenterFragment extends LeBaseFragment implements
		View.OnClickListener, DataCallBack {
	private RelativeLayout mRightMessageReal, mMemberLayout, mNoMemberLayout;
	private TextView mMessageRoundTxt, mMessageNumberTxt;
	private TextView mMemberName, mMemberNumber, mMemberKaixinCount,
			mMemberDeadLiner, mMemberDeadCount, mNoMemberName;
	private LinearLayout mPersonalDataLiner, mMyCardLiner, mMycouponbagLiner,
			mTransactionrecordLiner, mTransferringLiner, mRecommendcardLiner,
			mDredgeLiner;
	private HttpUtil httpUtil;
	/**
	 * Written by onClick right after the tag-4 request is posted, and read by jumpLogic when that
	 * request chain finishes; 1 to 6 match the menu rows in click order.
	 */
	private int flag; // 接口请求成功后判断跳转逻辑的标识

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for the later calls that need a Context, such as ConfigData lookups,
		// registerReceiver and starting activities.
		mActivity = activity;
	}

	@Override
	protected void initTitle() {
		// Uses a custom title bar layout rather than the base class's default title.
		this.setTitleMode(AcUtil.CUSTEM_TITLE);
		this.setTitleLayoutId(R.layout.membercenter_title_bar);
	}

	@Override
	protected int getBodyLayout() {
		return R.layout.fg_membercenter;
	}

	@Override
	protected void initView() {
		mRightMessageReal = (RelativeLayout) getView().findViewById(
				R.id.membercenter_right_message);
		mMemberLayout = (RelativeLayout) getView().findViewById(
				R.id.membercente_memberlayout);
		mMessageRoundTxt = (TextView) getView().findViewById(
				R.id.membercenter_right_message_redround);
		mMessageNumberTxt = (TextView) getView().findViewById(
				R.id.membercenter_right_message_number);
		mNoMemberLayout = (RelativeLayout) getView().findViewById(
				R.id.membercente_nomemberlayout);

		mMemberName = (TextView) getView().findViewById(
				R.id.membercenter_name_member);
		mMemberNumber = (TextView) getView().findViewById(
				R.id.membercenter_number_member);
		mMemberKaixinCount = (TextView) getView().findViewById(
				R.id.membercente_count_txt);
		mMemberDeadLiner = (TextView) getView().findViewById(
				R.id.membercente_deadline);
		mMemberDeadCount = (TextView) getView().findViewById(
				R.id.membercente_daadlinekaixincount_txt);
		mNoMemberName = (TextView) getView().findViewById(
				R.id.membercenter_number_nomember);
		
		mPersonalDataLiner = (LinearLayout) getView().findViewById(
				R.id.membercente_personaldata_linelayout);
		mMyCardLiner = (LinearLayout) getView().findViewById(
				R.id.membercente_mycard_linelayout);
		mMycouponbagLiner = (LinearLayout) getView().findViewById(
				R.id.membercente_mycouponbag_linelayout);
		mTransactionrecordLiner = (LinearLayout) getView().findViewById(
				R.id.membercente_transactionrecord_linelayout);
		mTransferringLiner = (LinearLayout) getView().findViewById(
				R.id.membercente_transferring_linelayout);
		mRecommendcardLiner = (LinearLayout) getView().findViewById(
				R.id.membercente_recommendcard_linelayout);
		mDredgeLiner = (LinearLayout) getView().findViewById(
				R.id.membercente_dredge_linelayout);

		// Listeners are set only after every view above has been looked up, because setClick reads
		// those fields.
		setClick();

		// Created once and reused for all requests, so replies from every tag arrive in this
		// fragment's callbacks.
		if (httpUtil == null) {
			httpUtil = new HttpUtil(mActivity, this);
		}
		// The same actions are handled in MyReceived.onReceive; adding an action here without a
		// branch there has no effect.
		myReceived = new MyReceived();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("messageRead");
		intentFilter.addAction("transSuccRefresh");
		intentFilter.addAction("homeReadPoint");
		mActivity.registerReceiver(myReceived, intentFilter);
		// 不是会员
		if ("1".equals(ConfigData.getUserInfo(mActivity).appUserDetailType)) {
			// Detail type "1" means non-member here, so only the masked phone is shown and no
			// points request is made.
			mMemberLayout.setVisibility(View.GONE);
			mNoMemberLayout.setVisibility(View.VISIBLE);
			String mobile = ConfigData.getUserInfo(mActivity).appUserMobile;
			// Keeps the first three and last characters from index 7 and masks the middle, e.g.
			// 13812345678 becomes 138****5678; the mobile must be at least 7 characters long.
			mNoMemberName.setText(mobile.subSequence(0, 3) + "****"
					+ mobile.substring(7));
		} else { // 是会员
			// Member panel contents are filled only when the tag-1 points reply arrives in
			// onSuccess.
			getUserCount();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Runs each time the fragment becomes visible again, so the badge and the member or
		// non-member panel reflect any change made on other screens.
		if (!hidden) {
			LoadPointMsg();
			User user = ConfigData.getUserInfo(mActivity);
			if (user != null) {
				// 不是会员
				if ("1".equals(user.appUserDetailType)) {
					mMemberLayout.setVisibility(View.GONE);
					mNoMemberLayout.setVisibility(View.VISIBLE);
					String mobile = ConfigData.getUserInfo(mActivity).appUserMobile;
					mNoMemberName
							.setText(user.appUserMobile.subSequence(0, 3)
									+ "****" + user.appUserMobile.substring(7));
				} else { // 是会员
					getUserCount();
				}
			}
		}
	}

	/**
	 * 会员点数查询
	 */
	public void getUserCount() {
		// Posts the user's phone with tag 1; onSuccess case 1 fills the member panel and records
		// userPoint and flagPoint from the reply.
		AbRequestParams params = new AbRequestParams();
		// 用户的手机号
		params.put("phone", ConfigData.getUserInfo(mActivity).appUserMobile);
		// 调用接口
		httpUtil.post("https://mapp.example/gkx/api/user/getMemberPointByPhoneNumber", params, 1,
				false, QueryUserCountResponse.class);
	}

	/**
	 * 根据是否激活展示布局
	 * 
	 * @param KaixinCount
	 * @param DeadLiner
	 * @param DeadCount
	 */
	public void setVisibleTopLayout(String KaixinCount, String DeadLiner,
			String DeadCount) {
		// Only detail type "2" fills the member panel; any other type leaves both panels as they
		// are.
		final User user = ConfigData.getUserInfo(mActivity);
		// 会员
		if ("2".equals(user.appUserDetailType)) {

			mMemberLayout.setVisibility(View.VISIBLE);
			mNoMemberLayout.setVisibility(View.GONE);
			// 会员信息
			String name = user.appUserName;
			// A name made only of digits is not shown, so the name view keeps its previous text.
			if (name != null && !Tools.T_String.IsAllNum(name)) {
				mMemberName.setText(user.appUserName);
			}
			String mobile = user.appUserMobile;
			// Masks the middle digits with three plus one asterisks, giving the same 3-char, ****,
			// tail layout as the non-member view.
			mMemberNumber.setText((String) mobile.subSequence(0, 3) + "*"
					+ "***" + mobile.substring(7));
			// 开心点数到期提醒和月份
			int kaixinCounLength = KaixinCount.length();
			// Adds thousands separators by length: up to 3 digits as is, 4 to 6 digits one comma,
			// 7 to 9 digits two commas; longer values leave the view unchanged.
			if (kaixinCounLength <= 3) {
				mMemberKaixinCount.setText(KaixinCount);
			} else if (kaixinCounLength >= 4 && kaixinCounLength <= 6) {
				// One comma three places from the end, e.g. "12345" gives insert at 2, "12,345".
				String countStr = insertString("" + KaixinCount, ",",
						(KaixinCount.length() - 3)).toString();
				mMemberKaixinCount.setText(countStr);
			} else if (kaixinCounLength >= 7 && kaixinCounLength <= 9) {
				// Two passes: "1234567" first gets a comma at 4 giving "1234,567" (length 8), then
				// a second at 8 - 7 = 1 giving "1,234,567".
				String countStr = insertString(KaixinCount, ",",
						(kaixinCounLength - 3)).toString();
				String lastCountStr = insertString(countStr, ",",
						(countStr.length() - 7)).toString();	
				mMemberKaixinCount.setText(lastCountStr);
			}

			// The expiry text is shown as received, with no formatting.
			mMemberDeadLiner.setText(DeadLiner);
			// 即将到期点数
			int deadCouLength = DeadCount.length();
			// Same length-based comma grouping as the balance above, wrapped in the
			// expiring-points label.
			if (deadCouLength <= 3) {
				mMemberDeadCount.setText("到期点数为：" + DeadCount + "点");
			} else if (deadCouLength >= 4 && deadCouLength <= 6) {
				String deadCountStr = insertString("" + DeadCount, ",",
						(deadCouLength - 3)).toString();
				mMemberDeadCount.setText("到期点数为：" + deadCountStr + "点");
			} else if (deadCouLength >= 7 && deadCouLength <= 9) {
				String deadCountStr = insertString(DeadCount, ",",
						(deadCouLength - 3)).toString();
				String lastDeadCount = insertString(deadCountStr, ",",
						(deadCountStr.length() - 7)).toString();
				mMemberDeadCount.setText("到期点数为：" + lastDeadCount + "点");
			}
		}
	}

	/**
	 * 提供字符串插入方法
	 * 
	 * @param str 字符串
	 * @param insertStr 插入字符
	 * @param pos 插入位置
	 * @return
	 */

	public static StringBuilder insertString(String str, String insertStr, int pos) {
		// Copies str into a new builder before inserting, so the argument is not altered; pos must
		// lie between 0 and str.length() or insert throws.
		StringBuilder result = new StringBuilder();
		result.append(str).insert(pos, insertStr);
		return result;
	}

	public void setClick() {
		// Only these eight views route to onClick; the switch there has a case for each id.
		mRightMessageReal.setOnClickListener(this);
		mPersonalDataLiner.setOnClickListener(this);
		mMyCardLiner.setOnClickListener(this);
		mMycouponbagLiner.setOnClickListener(this);
		mTransactionrecordLiner.setOnClickListener(this);
		mTransferringLiner.setOnClickListener(this);
		mRecommendcardLiner.setOnClickListener(this);
		mDredgeLiner.setOnClickListener(this);
	}

	@Override
	protected void setUpView() {

	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		// Read fresh on every tap because onSuccess case 4 may have replaced the stored user since
		// the last click.
		final User user = ConfigData.getUserInfo(mActivity);
		final Store storeData =  ConfigData.getSelectStore(mActivity);
		switch (v.getId()) {
		case R.id.membercenter_right_message: // 消息中心跳转
			// Records a click event with a per-row number (5 to 12) before acting on the tap.
			NoteUtil.clickEvnt(mActivity, 5);
			Tools.T_Intent.startActivity(mActivity, MyMessageActivity.class, null);
			break;
		// 个人数据
		case R.id.membercente_personaldata_linelayout:
			NoteUtil.clickEvnt(mActivity, 6);
			// 获取最新用户会员Id
			updateUserData(user, storeData);
			// The row then waits for the tag-4 reply, which later calls jumpLogic(1) if the user
			// qualifies.
			flag = 1;
			break;
		// 我的名片
		case R.id.membercente_mycard_linelayout:
			NoteUtil.clickEvnt(mActivity, 7);
			// 获取最新用户会员Id
			updateUserData(user, storeData);
			flag = 2;

			break;
		// 我的优惠券
		case R.id.membercente_mycouponbag_linelayout:
			NoteUtil.clickEvnt(mActivity, 8);
			Map<String, String> mymap = new HashMap<String, String>();
			String myAppcode = "MA";
			// Falls back to an empty member id so the web map never holds null for the coupon
			// page.
			String myMemberId = "";
			if (user.vrAppUserMemberid != null) {
				myMemberId = user.vrAppUserMemberid;
			}
			String Mymobile = user.appUserMobile;
			mymap.put("appcode", myAppcode);
			mymap.put("memberid", myMemberId);
			mymap.put("mobile", Mymobile);
			ConfigData.setWebMap(mymap);
			// Coupon page opens at once without the tag-4 re-check, using page id 2 after the
			// parameter map has been stored.
			String myUrl = ConfigData.getUrlByPageId(2, mActivity);
			Bundle mybund = new Bundle();
			mybund.putString("web_url", myUrl);
			mybund.putString("web_title", "" + getResources().getString(R.string.fg_coupone));
			mybund.putString("titleRight", "0");
			new ConfigData().gotoWeb(mActivity, mybund);
			break;
		// 交易记录
		case R.id.membercente_transactionrecord_linelayout:
			NoteUtil.clickEvnt(mActivity, 9);
			// 获取最新用户会员Id
			updateUserData(user, storeData);
			flag = 3;

			break;
		// 转赠好友
		case R.id.membercente_transferring_linelayout:

			NoteUtil.clickEvnt(mActivity, 10);
			// 获取最新用户会员Id
			updateUserData(user, storeData);
			flag = 4;

			break;
		// 推荐开卡
		case R.id.membercente_recommendcard_linelayout:
			NoteUtil.clickEvnt(mActivity, 11);
			// 获取最新用户会员Id
			updateUserData(user, storeData);
			flag = 5;
			break;
		// 解绑开卡
		case R.id.membercente_dredge_linelayout:
			NoteUtil.clickEvnt(mActivity, 12);
			// 获取最新用户会员Id
			updateUserData(user, storeData);
			flag = 6;
			break;
		default:
			break;
		}
	}

	/**
	 * 接口请求成功后判断跳转
	 */
	public void jumpLogic(int flag) {
		// Called from onSuccess once the user-type check (and for members the member-id check) has
		// passed, with the flag stored by onClick.
		final User user = ConfigData.getUserInfo(mActivity);
		switch (flag) {
		case 1: {
			// 个人信息会员中心
			Map<String, String> map = new HashMap<String, String>();
			String appcode = "wx";

			// Reads the member id from the stored user, which case 4 of onSuccess has just
			// updated.
			String memberid = ConfigData.getUserInfo(mActivity).vrAppUserMemberid;
			map.put("appcode", appcode);
			map.put("memberid", memberid);
			ConfigData.setWebMap(map);
			String url = ConfigData.getUrlByPageId(5, mActivity);
			Bundle bund = new Bundle();
			bund.putString("web_url", url);
			bund.putString("web_title", ""+ getResources().getString(R.string.membercenter_persondata));
			bund.putString("titleRight", "0");
			new ConfigData().gotoWeb(mActivity, bund);
			break;
		}

		case 2:
			// 我的名片
			Tools.T_Intent.startActivity(mActivity, MyCardActivity.class, null);
			break;
		case 3:
			// 交易记录
			Tools.T_Intent.startActivity(mActivity, TransforListActivtiy.class,
					null);
			break;
		case 4:
			// 转赠好友，需已获取到会员点数
			Bundle bundfriend = new Bundle();
			bundfriend.putString("mobile_from", user.appUserMobile);
			// Transfer needs the balance from the tag-1 reply; until that reply arrives flagPoint
			// stays false and only a toast is shown.
			if (flagPoint) {
				bundfriend.putInt("member_point_num",
						Integer.parseInt(userPoint));
				Tools.T_Intent.startActivity(mActivity,
						TransferringFriendActivity.class, bundfriend);
			} else {
				WidgetTools.WT_Toast.showToast(mActivity, "网络连接较慢，请稍后再试",
						1000);
			}

			break;
		case 5: {
			// 推荐开卡
			Map<String, String> recommendMap = new HashMap<String, String>();
			String memberid = user.vrAppUserMemberid;
			String vrWeixinMgid = ConfigData
					.getSelectStore(mActivity).vrWeixinMgid;
			// 获取自家wap分享Appid
			String appcode;
			String shareData = ConfigData.getShareUrl(
					"WEB_PAGE_SHARE", mActivity, true);
			// Takes the second ";"-separated field of the share setting, e.g. "x;y" gives "y", as
			// the default appcode.
			appcode = shareData.split(";")[1];
			// A store-specific id overrides that default, using its part before the first ";",
			// e.g. "m1;m2" gives "m1".
			if (TextUtils.isEmpty(vrWeixinMgid)) {
				recommendMap.put("appcode", appcode.trim());
			} else {
				String appCode = vrWeixinMgid.split(";")[0];
				recommendMap.put("appcode", appCode.trim());
			}
			recommendMap.put("memberid", memberid);
			ConfigData.setWebMap(recommendMap);
			String recommdUrl = ConfigData.getUrlByPageId(3, mActivity);
			Bundle recommdbund = new Bundle();
			recommdbund.putString("web_url", recommdUrl);
			recommdbund.putString("web_title", ""
					+ getResources().getString(
							R.string.membercenter_introducefriend));
			recommdbund.putString("titleRight", "1");
			// 分享路径处理
			recommdbund.putString("titleRight", "1");
			// These extras add a share icon to the web page's title bar, unlike the other web
			// pages here, which set titleRight to "0".
			recommdbund.putString("titleRightImg", "1");
			recommdbund.putInt("rightImageResource", R.drawable.share);
			new ConfigData().gotoWeb(mActivity, recommdbund);

			break;
		}
		case 6:
			// 解绑开卡
			Map<String, String> sktemap = new HashMap<String, String>();
			String appcodeStr = "MA";

			String memebId = user.vrAppUserMemberid;
			sktemap.put("appcode", appcodeStr);
			sktemap.put("memberid", memebId);
			ConfigData.setWebMap(sktemap);
			String skUrl = ConfigData.getUrlByPageId(6, mActivity);

			Bundle skbund = new Bundle();
			skbund.putString("web_url", skUrl);
			skbund.putString("web_title", ""
					+ getResources().getString(R.string.membercenter_dredge));
			skbund.putString("titleRight", "0");
			new ConfigData().gotoWeb(mActivity, skbund);
			break;
		default:
			break;
		}

	}

	private CommonDialog dialog;
	private CommonDialog mDredgeValidDialog, mCommonDialog;

	/**
	 * Shows a two-button register prompt; confirm starts registration, cancel only closes the
	 * dialog.
	 */
	public void dialog() {
		// 请注册
		dialog = new CommonDialog("请注册", "您还不是卡友，快去注册吧！", "取消", "确定",
				new CommonDialog.DialogClick() {

					@Override
					public void confim(int tag) {
						CommonIntent.requestRegister(mActivity);
					}

					@Override
					public void cancel(int tag) {
						dialog.closeClearDialog();
					}
				});

		dialog.twoViewDialog(mActivity);
		dialog.showClearDialog();
	}

	@Override
	public void onSuccess(int tag, BaseResponse data, boolean haveNext) {
		// Tag values match the post calls: 1 points, 3 message count, 4 user type, 5 member-id
		// check, 6 card request, 7 push tag.
		switch (tag) {
		// 会员点数查询
		case 1:
			QueryUserCountResponse queryUserCountResponse = (QueryUserCountResponse) data;
			if (queryUserCountResponse != null && queryUserCountResponse.data != null) {
				setVisibleTopLayout(queryUserCountResponse.data.point,
						queryUserCountResponse.data.exppire,
						queryUserCountResponse.data.beforPoint);

				// Saved for the transfer row; the string is later passed to Integer.parseInt in
				// jumpLogic.
				userPoint = queryUserCountResponse.data.point;
				flagPoint = true;

			}
			break;
		// 轮询
		case 3:
			StringResponse noticeResponse = (StringResponse) data;
			// A blank reply is ignored; a value that is not an integer is swallowed by the catch,
			// leaving the badge as it was.
			if (noticeResponse != null && !TextUtils.isEmpty(noticeResponse.data)) {
				String pointNum = noticeResponse.data;
				try {
					int pointInt = Integer.parseInt(pointNum);
					isShowRedPoint(pointInt);
					// Re-broadcasts the count so other listeners update too; this fragment's own
					// receiver also gets it and sets the same badge again.
					Intent intent = new Intent("messageRead");
					intent.putExtra("msg_point_num", pointInt);
					mActivity.sendBroadcast(intent);
				} catch (Exception e) {
				}
			}
			break;
		// 获取判断用户是否是会员
		case 4:
			LoginResponse res = (LoginResponse) data;
			User user = ConfigData.getUserInfo(mActivity);
			// The stored user is updated only when the reply carries data; otherwise the user is
			// asked to retry and no jump happens.
			if (res == null || res.data == null) {
				WidgetTools.WT_Toast.showToast(mActivity,
						"请重新操作",
						1000);
			} else {
				// Reply type "3" is stored locally as "1", with the full profile copied, so the
				// branch below treats the user as a non-member and offers card activation.
				if (TextUtils.equals("3", res.data.appUserDetailType)) {
					user.appUserDetailType = "1";
					user.appUserName = res.data.appUserName;
					user.vrAppUserMemberid = res.data.vrAppUserMemberid;
					user.idNo = res.data.idNo;
					user.idType = res.data.idType;
					user.appUserId = res.data.appUserId;
					user.idUserDetail = res.data.idUserDetail;
					user.appUserMobile = res.data.appUserMobile;
					user.status = res.data.status;
					user.name = res.data.name;
					user.vrAppUserMemberid = res.data.vrAppUserMemberid;
					ConfigData.setUserInfo(user, mActivity);
				} else {
					// For other types only the type, name and member id are overwritten; the rest
					// of the stored profile is kept.
					user.appUserDetailType = res.data.appUserDetailType;
					user.appUserName = res.data.appUserName;
					user.vrAppUserMemberid = res.data.vrAppUserMemberid;
					ConfigData.setUserInfo(user, mActivity);
				}
				
				// 重新设置极光Tag
				CommonIntent.getJpushTag(httpUtil,ConfigData.getUserInfo(mActivity).appUserId,"",7);
				// Members (type "2") go through the tag-5 member-id check before jumping;
				// non-members get a dialog; any other type jumps straight away.
				if (user != null && user.appUserId != null && "2".equals(user.appUserDetailType)) {
					getCheckMemberId(user);
				} else if (user != null && user.appUserId != null && "1".equals(user.appUserDetailType)) { 
					if (TextUtils.equals("3", res.data.appUserDetailType)) {
					// Confirming asks for a user card with tag 6; cases 6 of onSuccess and onFaild
					// handle its result.
					mDredgeValidDialog = new CommonDialog("提示", "" + res.msg
								,"取消", "确定", new CommonDialog.DialogClick() {

							@Override
							public void confim(int tag) {
								CommonIntent ck = new CommonIntent();
								CommonIntent.requestUserCard(httpUtil, mActivity, 6);
								
								if (mDredgeValidDialog != null) {
									mDredgeValidDialog.closeClearDialog();
								}
							}

							@Override
							public void cancel(int tag) {
								if (mDredgeValidDialog != null) {
									mDredgeValidDialog.closeClearDialog();
								}
							}
						});
						mDredgeValidDialog.twoViewDialog(mActivity);
						mDredgeValidDialog.showClearDialog();
					} else if(TextUtils.equals("1", res.data.appUserDetailType)) {
						mCommonDialog = new CommonDialog("请注册", "您还不是卡友，快去注册吧？","取消", "确定", new CommonDialog.DialogClick() {

									@Override
									public void confim(int tag) {
										CommonIntent.requestRegister(mActivity);
										if (mCommonDialog != null) {
											mCommonDialog.closeClearDialog();
										}										
									}

									@Override
									public void cancel(int tag) {
										if (mCommonDialog != null) {
											mCommonDialog.closeClearDialog();
										}	
									}
								});
								mCommonDialog.twoViewDialog(mActivity);
								mCommonDialog.showClearDialog();
					}

				} else {
					// Also reached when appUserId is null, since both earlier conditions require
					// it.
					jumpLogic(flag);
				}
			}
			break;
		// 获取查询用户开卡信息
		case 5:
			// The check passed, so the stored flag decides the destination; a failed tag-5 check
			// opens AbnormalCountActivity in onFaild instead.
			jumpLogic(flag);
			break;
		case 6:
			// Passes the card response on with false for the second argument, matching the
			// OpenCardFaild call in onFaild.
			LoginResponse openCardResponse = (LoginResponse) data;
			CommonIntent.userOpenCardSucc(mActivity,false,openCardResponse, mActivity);
			break;
		case 7:
			StringResponse jpushTagResponse = (StringResponse) data;
			// Stores the returned tag with an empty second value, as the request in case 4 passed
			// "".
			ConfigData.setJpushTag(mActivity, jpushTagResponse.data,"");
			break;
		default:
			break;
		}

	}

	/**
	 * 判断消息红点和提示条数
	 */
	private void isShowRedPoint(int pointInt) {

		// Zero hides badge and count; more than 3 shows only the dot; any other value, including
		// negatives, shows the dot with the number.
		if (pointInt == 0) {
			mMessageNumberTxt.setVisibility(View.GONE);
			mMessageRoundTxt.setVisibility(View.GONE);
		} else if (pointInt > 3) {
			mMessageNumberTxt.setVisibility(View.GONE);
			mMessageRoundTxt.setVisibility(View.VISIBLE);
		} else {
			mMessageNumberTxt.setVisibility(View.VISIBLE);
			mMessageRoundTxt.setVisibility(View.VISIBLE);
			String pointNum = String.valueOf(pointInt);
			mMessageNumberTxt.setText(pointNum);
		}
	}

	@Override
	public void onFaild(int tag, String responseStr) {
		// Tags 5 and 6 have their own failure screens; every other failed request just shows the
		// server text as a toast.
		if (tag == 5) {
			Bundle bundle = new Bundle();
			bundle.putString("AbnormalMsg", responseStr);
			Tools.T_Intent.startActivity(mActivity,
					AbnormalCountActivity.class, bundle);
		} else if (tag == 6) {
			CommonIntent.OpenCardFaild(mActivity,false, responseStr, mActivity);
		} else {
			WidgetTools.WT_Toast.showToast(mActivity, responseStr,
					1000);
		}

	}


	@Override
	public void onLoginOut(int tag, BaseResponse data, boolean haveNext) {

	}

	/**
	 * 消息中心点数
	 */

	private void LoadPointMsg() {
		User user = ConfigData.getUserInfo(mActivity);
		// Skipped without a logged-in user id, so the badge keeps its last state.
		if (user != null && !TextUtils.isEmpty(user.appUserId)) {
			AbRequestParams pointparams = new AbRequestParams();
			pointparams.put("userId", user.appUserId);
			pointparams.put("deviceId", ConfigData.getDeviceInfo(mActivity));
			pointparams.put("appContentId", Constant.APPCONTENTID_VALUE);
			httpUtil.post("https://mapp.example/gkx/api/msg/getUserMessageCount", pointparams, 3,
					false, StringResponse.class);
		}
	}

	/**
	 * 获取判断用户是否是会员
	 */
	private void updateUserData(User user, Store storeData) {
		// Sends the store's chain code and card type with the mobile, so the type returned can
		// differ between stores; the reply arrives as tag 4.
		AbRequestParams params = new AbRequestParams();
		params.put("appUserMobile", user.appUserMobile);
		params.put("appContentId", Constant.APPCONTENTID_VALUE);
		// 集团编号
		params.put("chainCode", storeData.getVrChainCode());
		// 卡类型
		params.put("cardType", storeData.cardType);

		Log.e("home", "updateUserDataupdateUserData");
		httpUtil.post("https://mapp.example/gkx/api/user/getUserTypeInfo", params, 4, false,
				LoginResponse.class);
	}

	/**
	 * 会员中心中查询到的用户点数
	 */
	private String userPoint;
	/**
	 * 用来判断接口是否返回点数信息
	 */
	private boolean flagPoint = false;

	/**
	 * 获取查询会员是否是当前集团的会员
	 */
	private void getCheckMemberId(User logUser) {
		AbRequestParams params = new AbRequestParams();

		// Without a member id the request is still posted, just with no memberId parameter.
		if (logUser != null && logUser.vrAppUserMemberid != null) {

			params.put("memberId", logUser.vrAppUserMemberid);
			Log.e("memberIdmemberId", "" + logUser.vrAppUserMemberid);
		}
		httpUtil.post("https://mapp.example/gkx/api/user/checkUserMemberIdIsValid", params, 5,
				false, WebLinkResponse.class);
	}

	private MyReceived myReceived;

	/**
	 * Inner class so it can reach the fragment's views and httpUtil directly.
	 */
	class MyReceived extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing count extra counts as 0 and hides the badge.
			if ("messageRead".equals(intent.getAction())) {
				int pointInt = intent.getIntExtra("msg_point_num", 0);
				isShowRedPoint(pointInt);
			} else if ("transSuccRefresh".equals(intent.getAction())) {
				getUserCount();
			} else if ("homeReadPoint".equals(intent.getAction())) {
				User user = ConfigData.getUserInfo(mActivity);
				if (user != null) {
					LoadPointMsg();
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the registration in initView; the receiver is not unregistered before onDestroy.
		if (myReceived != null) {
			mActivity.unregisterReceiver(myReceived);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page-view tracking uses page number 2, paired with the onPause call below; the badge
		// count is also reloaded on every resume.
		NoteUtil.onStart(2);
		LoadPointMsg();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes the tracking session opened in onResume for the same page number.
		NoteUtil.onPause(mActivity, 2);
	}

	@Override
	public void visibleProgressBar(int tag) {
	}

	@Override
	public void goneProgressBar(int tag) {
	}

}
