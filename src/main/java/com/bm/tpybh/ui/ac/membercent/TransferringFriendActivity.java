/*
 * Screen for giving member points to another phone number. onCreate reads the point balance from
 * the launching intent's extras and registers a receiver for the "transferSucc" broadcast, and
 * initView sizes the round balance badge and fills in the fee notes. The contacts icon opens the
 * system contact picker. onActivityResult reads that contact's phone rows and either fills the
 * phone field directly or, for several numbers, shows a list dialog. The next button checks the
 * phone and the count against the balance and passes them in the same bundle to
 * TransferringAffirmActivity. The page finishes when the success broadcast arrives, and onDestroy
 * unregisters the receiver.
 */
package com.bm.tpybh.ui.ac.membercent;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.tpybh.R;
import com.bm.tpybh.db.util.NoteUtil;
import com.bm.tpybh.model.ContactPhoneBean;
import com.bm.vigourlee.common.net.HttpUtil;
import com.bm.vigourlee.common.ui.BaseActivity;
import com.bm.vigourlee.common.util.AcUtil;
import com.bm.vigourlee.common.util.WidgetTools;
import com.bm.vigourlee.common.view.ProgressDialog;
import com.bm.vigourlee.common.view.TitleBarRightText;
import com.bm.vigourlee.util.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 转增朋友
 *
 *
 */
public class TransferringFriendActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * 积分数量
	 */
	private TextView mNumberTxt;
	/**
	 * 输入转移电话
	 */
	private EditText mPhoneEdt;
	/**
	 * 输入转移数目
	 */
	private EditText mCountEdt;
	/**
	 * 通话录选择图片
	 */
	private ImageView mContentImg;
	/**
	 * 下一步
	 */
	private Button mNextBtn;
	/**
	 * The launching intent's extras, reused as the extras for the confirm screen. The int
	 * member_point_num is therefore replaced there by the entered count string.
	 */
	private Bundle bundle;
	private int memberPoint;
	private MyReceived myReceived;
	/**
	 * Set only after registerReceiver, so onDestroy unregisters once and only a receiver that was
	 * actually registered.
	 */
	private boolean isRegister = false;
	/**
	 * Backs the number-choice dialog; each row shows one ContactPhoneBean's number and its type
	 * label.
	 */
	public class PhoneContactDialogAdapter extends BaseAdapter {
		private List<ContactPhoneBean> mData;
		private LayoutInflater mInflater = (LayoutInflater) TransferringFriendActivity.this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		public PhoneContactDialogAdapter(List<ContactPhoneBean> data) {
			mData = data;
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = mInflater.inflate(R.layout.item_phonecontent_dialog,
					null);
			TextView phoneNumber = (TextView) view
					.findViewById(R.id.phonecontent_phone);
			TextView phoneType = (TextView) view
					.findViewById(R.id.phonecontent_phonetype);
			phoneNumber.setText(mData.get(position).usernumber);
			// userNumberType stays null for phone types other than home, mobile and work, so such
			// rows show no type text.
			phoneType.setText(mData.get(position).userNumberType);
			return view;
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		mContext = this;
		setTitleMode(AcUtil.DEFAULT_TITLE);
		bundle = getIntent().getExtras();
		// The launching intent must carry extras, since bundle is dereferenced here; a missing key
		// reads as 0.
		memberPoint = bundle.getInt("member_point_num");
		addChildView(R.layout.ac_transferfriend);
		myReceived = new MyReceived();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("transferSucc");
		// Stays registered until onDestroy, so this page closes whenever a transferSucc broadcast
		// arrives while it exists.
		registerReceiver(myReceived, intentFilter);
		isRegister = true;
	}

	/**
	 * 根据给定的文本、字号取得其长度（单位：像素值）
	 * 
	 */
	public float getTextWidth(Context context,String text, int textSize, TextView txtView) {
		// This is the TextView's own paint, so setting the size here also changes the view's text
		// size to textSize sp. The result is the text width in pixels at that size, scaled by the
		// display's scaledDensity.
		TextPaint paint = txtView.getPaint();
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		paint.setTextSize(textSize*scaledDensity);
		return paint.measureText(text);
	}
	@Override
	protected void initView() {
		titleBarRightText = getDefaultTitleView();
		titleBarRightText.setTitle(R.string.transferaffriend);
		titleBarRightText.setRightLayoutVisibility(View.GONE);
		mNumberTxt = (TextView) findViewById(R.id.transferfriend_number_txt);
		mPhoneEdt = (EditText) findViewById(R.id.transferfriend_phone_edt);
		mCountEdt = (EditText) findViewById(R.id.transferfriend_count_edt);
		mContentImg = (ImageView) findViewById(R.id.transferfriend_content_img);
		mNextBtn = (Button) findViewById(R.id.transferfriend_next_btn);
		//设置样式
		setTextStyle();
		//根据数字长度设定圆形的宽高
		String number = String.valueOf(memberPoint);
		mNumberTxt.setText(number);
		float txtWidth = getTextWidth(mContext,number, 18, mNumberTxt);
		int width;
		// Extra width is two average character widths for multi-digit numbers and three for a
		// single digit. For example, "1234" measuring 80px gives 80 + 2*80/4 = 120; "5" measuring
		// 20px gives 20 + 3*20/1 = 80.
		if(number.length()!=1){
			int offset = (int) (2*txtWidth/number.length());
			width = (int)txtWidth + offset;
			}else{
				int offset = (int) (3*txtWidth/number.length());
				width = (int)txtWidth + offset;
			}
		// Equal width and height keep the badge a circle; the parent must accept
		// LinearLayout.LayoutParams.
		mNumberTxt.setLayoutParams(new LinearLayout.LayoutParams(width, width));
		
		initData();
	}

	@Override
	protected void setUpView() {
		mContentImg.setOnClickListener(this);
		mNextBtn.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void reLoad(View view) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.transferfriend_content_img:// 通话录读取电话号码
			NoteUtil.clickEvnt(mContext, 24);
			// onActivityResult does not check this request code; it reacts to any OK result.
			startActivityForResult(new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI), 0);
			break;
		case R.id.transferfriend_next_btn:// 下一步
			NoteUtil.clickEvnt(mContext, 25);
			String phone = mPhoneEdt.getText().toString().trim();
			String count = mCountEdt.getText().toString().trim();
			// Checks run in order: phone present, phone format, count present, digits only, count
			// not above balance. The first failure shows a toast and stops.
			if (TextUtils.isEmpty(phone)) {
				WidgetTools.WT_Toast.showToast(mContext, getResources()
						.getString(R.string.phone_empty),
						500);
				return;
			}
			if (!Tools.T_String.isPhoneNum(phone)) {
				WidgetTools.WT_Toast.showToast(mContext, getResources()
						.getString(R.string.phone_noformat),
						500);
				return;
			}
			if (TextUtils.isEmpty(count)){
				WidgetTools.WT_Toast.showToast(mContext, getResources()
						.getString(R.string.transfercount_null),
						500);
				return;
			}
			if(!Tools.T_String.IsAllNum(count)){
				WidgetTools.WT_Toast.showToast(mContext, getResources()
						.getString(R.string.transfercount_number),
						500);
				return;
			}
			int countValue = Integer.parseInt(count);
			// Equal is allowed: with a balance of 110, a count of 110 passes.
			if(memberPoint < countValue){
				WidgetTools.WT_Toast.showToast(mContext, getResources()
						.getString(R.string.transfercount_number_value),
						500);
				return;
			}
			// Adds the target phone and overwrites member_point_num with the count before opening
			// the confirm screen.
			bundle.putString("mobile_to", phone);
			bundle.putString("member_point_num", count);
			Tools.T_Intent.startActivity(mContext,
					TransferringAffirmActivity.class, bundle);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves the phone field as it was.
		if (resultCode == RESULT_OK) {
			ContentResolver contentResolver = getContentResolver();
			Uri contactData = data.getData();
			Cursor cursor = managedQuery(contactData, null, null, null, null);
			cursor.moveToFirst();
			cursor.getString(cursor
					.getColumnIndex("display_name"));
			String contactId = cursor.getString(cursor
					.getColumnIndex(android.provider.BaseColumns._ID));
			// Selects every phone row whose CONTACT_ID equals the picked contact's _ID.
			Cursor phoneCursor = contentResolver
					.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID
									+ " = " + contactId, null, null);
			// Rebuilt on each pick, so the dialog shows only the latest contact's numbers.
			phoneData = new ArrayList<ContactPhoneBean>();
			while (phoneCursor.moveToNext()) {
				String usernumber = phoneCursor
						.getString(phoneCursor
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				ContactPhoneBean bean = new ContactPhoneBean();
				bean.usernumber = usernumber;
				String numberType = phoneCursor
						.getString(phoneCursor
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
				// TYPE is stored as text and parsed to match the Phone type constants; unmatched
				// types keep a null label.
				switch (Integer.parseInt(numberType)) {
				case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
					bean.userNumberType = "家庭电话";
					break;
				case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
					bean.userNumberType = "移动电话";
					break;
				case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
					bean.userNumberType = "工作电话";
					break;
				default:
					break;
				}
				phoneData.add(bean);
			}
			phoneCursor.close();
			// With more than one number the user chooses in a dialog. With one number, dashes and
			// spaces are stripped ("138-0000 0000" becomes "13800000000"), then it is checked
			// before filling the field. With none, a toast says the number is empty.
			if (phoneData != null) {
				if (phoneData.size() > 1) {
					showContactPhoneDialog(mContext, false, phoneData);
				} else {
					if (phoneData.size() > 0 && phoneData.get(0) != null&& phoneData.get(0).usernumber!=null) {
						String phoneStr = phoneData.get(0).usernumber.replace("-", "").replace(" ", "");
						if (TextUtils.isEmpty(phoneStr)) {
							WidgetTools.WT_Toast.showToast(mContext,
									getResources().getString(
											R.string.phone_empty),
									500);
						} else {
							if (!Tools.T_String.isPhoneNum(phoneStr)) {
								WidgetTools.WT_Toast.showToast(mContext,
										"通讯录手机号格式有误，请尝试手动输入",
										500);
							} else {
								mPhoneEdt.setText(phoneStr);
							}
						}
					} else {
						WidgetTools.WT_Toast.showToast(mContext, "通讯录手机号为空",
								500);
					}
				}
			}
		}
	}

	ListView mPhoneDiaListView;
	View viewCall;
	Dialog dialogCall;
	private List<ContactPhoneBean> phoneData;
	private ProgressDialog progressDialog;
	private HttpUtil httpUtil;
	private TitleBarRightText titleBarRightText;
	/**
	 * 选择联系人号码的对话框
	 * 
	 * @param mContext
	 * @param isCanCelable
	 *            是否可用Back键取消
	 */
	public void showContactPhoneDialog(Context mContext,
			Boolean isCanCelable, List<ContactPhoneBean> data) {
		// isCanCelable is applied to the dialog; the only call here passes false, so Back does not
		// close it.
		viewCall = LayoutInflater.from(mContext).inflate(
				R.layout.content_phone_dialog, null);
		mPhoneDiaListView = (ListView) viewCall.findViewById(R.id.content_phonedialog_listview);
		dialogCall = new Dialog(mContext, R.style.common_dialog_bg);
		dialogCall.setCancelable(isCanCelable);
		dialogCall.setContentView(viewCall);

		Window dialogWindow = dialogCall.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值

		WindowManager m = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE); // 获取屏幕宽、高
		Display d = m.getDefaultDisplay();
		// 设置宽度
		lp.width = (int) (d.getWidth() * 0.8); // 宽度
		dialogWindow.setAttributes(lp);
		dialogCall.show();
		// An invalid number shows a toast and returns without dismissing, so another number can be
		// picked. A null number dismisses the dialog without filling the field.
		mPhoneDiaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ContactPhoneBean bean = (ContactPhoneBean) parent
						.getItemAtPosition(position);
				if (bean.usernumber != null) {
					// Strips dashes and spaces the same way as the single-number path before the
					// format check.
					String phoneStr = bean.usernumber.replace("-", "").replace(" ", "");
					if (TextUtils.isEmpty(phoneStr)) {
						WidgetTools.WT_Toast.showToast(mContext,
								getResources().getString(R.string.phone_empty),
								500);
						return;
					} else {
						if (!Tools.T_String.isPhoneNum(phoneStr)) {
							WidgetTools.WT_Toast.showToast(mContext,
									"通讯录手机号格式有误，请尝试手动输入",
									500);
							return;
						} else {
							mPhoneEdt.setText(phoneStr);
						}
					}
				}
				dialogCall.dismiss();
			}

		});
		mPhoneDiaListView
				.setAdapter(new PhoneContactDialogAdapter(data));
	}

	public void dissmissCallDialog() {
		dialogCall.dismiss();
		
		
	}
	 //收到转移成功的广播后关闭页面
		class MyReceived extends BroadcastReceiver{
			@Override
			public void onReceive(Context context, Intent intent) {
				
				// The filter holds only this action; the check keeps finish() tied to it.
				if("transferSucc".equals(intent.getAction())){
					finish();
				}
				
			}
			
		}

		@Override
		protected void onDestroy() {
			super.onDestroy();
		// Pairs with the registration in onCreate, guarded by isRegister.
		if(myReceived!=null && isRegister){
			unregisterReceiver(myReceived);
			isRegister = false;	
		}	
		}

	@Override
	protected void onResume() {
		super.onResume();
		NoteUtil.onStart(7);
	}

	@Override
	protected void onPause() {
		super.onPause();
		NoteUtil.onPause(mContext,7);
	}
//设置文本内样式
private void setTextStyle(){
	String oneStr = "●  每笔转移将收10点转移处理费。";
	String twoStr = "例：如欲转移100 点，您的点数于系统内需有110点以上方可移转成功！";
	String str = "●  到您的转移点数需求后，系统将在48小时内处理完毕, 请于48小时后至积分查询确认交易是否成功。";
	// The span covers exactly the characters of "积分查询" in str, colouring them red.
	// EXCLUSIVE_INCLUSIVE extends the span over text later inserted at its end.
	int fstart = str.indexOf("积分查询");
	int fend = fstart+("积分查询".length());
	SpannableStringBuilder style=new SpannableStringBuilder(str);
	style.setSpan(new ForegroundColorSpan(Color.RED),fstart,fend,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
	TextView tvColor = (TextView) findViewById(R.id.tv_line_one);
	TextView tvColor1 = (TextView) findViewById(R.id.tv_line_two);
	TextView tvColor2 = (TextView) findViewById(R.id.tv_line_three);
	tvColor.setText(oneStr);
	tvColor1.setText(twoStr);
	tvColor2.setText(style);
}
}
