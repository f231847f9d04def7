/*
 * Shows a one-time notice screen listing the permissions the app uses. startActivity opens it only
 * while the stored "need_show_permission_notice" flag is still true and BaseUtil.isKorean reports
 * true. Subclasses supply the permission list and the app name; onCreate sizes the window, fills
 * the RecyclerView through PermissionAdapter and builds the title. Closing through finish stores
 * false in that flag, so later startActivity calls do nothing; back press is ignored, leaving the
 * confirm button to close it.
 */
package com.gun0912.library.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.gun0912.library.R;
import com.gun0912.library.base.LibraryActivity;
import com.gun0912.library.custom.SpacesItemDecoration;
import com.gun0912.library.permission.model.PermissionInfo;
import com.gun0912.library.util.BaseUtil;
import com.gun0912.library.util.SharedPreferenceUtil;

import java.util.ArrayList;

public abstract class PermissionBaseNoticeActivity extends LibraryActivity {

	/**
	 * Set by initView from the layout; setRecyclerView and onCreate dereference them, so they must
	 * be assigned before setRecyclerView runs.
	 */
	RecyclerView rcPermission;
	TextView tvConfirm, tvTitle;

	PermissionAdapter permissionAdapter;

	protected abstract ArrayList<PermissionInfo> getPermissionInfo();

	protected abstract String getAppName();

	public static void startActivity(Activity activity, Class activityClass) {
		// Defaults to true, so the notice keeps appearing until finish first stores false.
		boolean need_show_permission_notice = SharedPreferenceUtil.getSharedPreference("need_show_permission_notice", true);
		if (need_show_permission_notice && BaseUtil.isKorean(activity)) {
			Intent i = new Intent(activity, activityClass);
			activity.startActivity(i);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Called before super.onCreate to suppress the opening animation; finish does the same for
		// closing.
		overridePendingTransition(0, 0);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.permission_notice_activity);
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		// The window takes 90% of the display width, e.g. a 1080 px display gives 972 px.
		int deviceWidth = (int) (display.getWidth() * 0.9);
		getWindow().getAttributes().width = deviceWidth;

		setRecyclerView();

		tvTitle.setText(getAppName() + "에서는 아래 권한을 사용하고 있습니다");
		tvConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}


	private void setRecyclerView() {

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		rcPermission.setLayoutManager(linearLayoutManager);

		int item_padding_small = (int) getResources().getDimension(R.dimen.list_item_container_padding_small);

		rcPermission.addItemDecoration(new SpacesItemDecoration(item_padding_small, 0));

		permissionAdapter = new PermissionAdapter(this);
		rcPermission.setAdapter(permissionAdapter);
		// Turns off item animations and nested scrolling for the list.
		rcPermission.setItemAnimator(null);
		rcPermission.setNestedScrollingEnabled(false);

		permissionAdapter.updateItems(getPermissionInfo());

	}

	/**
	 * Left empty so the back key does not close the notice.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void finish() {
		// Every close that goes through finish stores false, so startActivity will not open the
		// notice again.
		SharedPreferenceUtil.putSharedPreference("need_show_permission_notice", false);
		super.finish();
		overridePendingTransition(0, 0);
	}

	@Override
	protected void initView() {

		tvTitle = findViewById(R.id.tv_title);
		tvConfirm = findViewById(R.id.tv_confirm);
		rcPermission = findViewById(R.id.rc_permission);
	}
}
