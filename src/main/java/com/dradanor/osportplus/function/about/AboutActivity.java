/*
 * Shows the app's version name and, only when the running package matches one fixed name, a block
 * of rows that open manuals, tutorial videos and a privacy policy outside the app. ButterKnife
 * fills the annotated fields and routes row clicks to OnClickView through
 * AboutActivity_ViewBinding. The fields stay null until bind runs, so onCreate must set the
 * layout, bind, and only then fill the views.
 */
package com.dradanor.osportplus.function.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilTools;
import com.dradanor.osportplus.view.ThemeTextView;

/**
 * 关于
 */

public class AboutActivity extends BaseActivity {
	/**
	 * Receives the version name in initView.
	 */
	@BindView(R.id.tv_about_version)
	TextView tvVersion;

	/**
	 * Holds the link rows; it is hidden unless the package check in onCreate passes.
	 */
	@BindView(R.id.ll_0)
	LinearLayout ll_0;

	/**
	 * The tv_0 to tv_6 labels are set only in initSeculus; otherwise they keep whatever text the
	 * layout gives them.
	 */
	@BindView(R.id.tv_0)
	ThemeTextView tv_0;
	@BindView(R.id.tv_1)
	ThemeTextView tv_1;
	@BindView(R.id.tv_2)
	ThemeTextView tv_2;
	@BindView(R.id.tv_3)
	ThemeTextView tv_3;
	@BindView(R.id.tv_4)
	ThemeTextView tv_4;
	@BindView(R.id.tv_5)
	ThemeTextView tv_5;
	@BindView(R.id.tv_6)
	ThemeTextView tv_6;
	/**
	 * The order matters: setContentView must run before bind so the views exist, and bind must run
	 * before initView or tvVersion would still be null.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		ButterKnife.bind(this);
		initToolbar();
		initView();
		// The comparison must match the application package name exactly; any other build hides
		// the whole link block.
		if (UIUtils.getContext().getPackageName().equals("com.seculus.smart")) {
			initSeculus();
		}else{
			ll_0.setVisibility(View.GONE);
		}
	}
	/**
	 * Sets fixed label texts and then makes the block visible.
	 */
	private void initSeculus() {
		tv_0.setText("Manual Ref. 79000");
		tv_1.setText("Manual Ref. 79001");
		tv_2.setText("Manual Ref. 79002/79003");
		tv_3.setText("Vídeo Tutorial Ref. 79000");
		tv_4.setText("Vídeo Tutorial Ref. 79001");
		tv_5.setText("Vídeo Tutorial Ref. 79002/79003");
		tv_6.setText("Private Policy");
		ll_0.setVisibility(View.VISIBLE);
	}
	/**
	 * The toolbar's own title is blanked so that only the separate title TextView shows text, and
	 * the back icon's clicks reach onOptionsItemSelected as android.R.id.home.
	 */
	private void initToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main);
		toolbar.setTitle("");
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.mipmap.back);
		TextView title = (TextView) findViewById(R.id.toolbar_main_title);
		title.setText(UIUtils.getString(R.string.fragment_about_title));
	}

	/**
	 * Only the home item is handled here, by closing the screen; super still runs for every item,
	 * so other items keep their default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Reads the version name through UtilTools.getVerName and shows it.
	 */
	@Override
	public void initView() {
		String versionName = UtilTools.getVerName(this);
		tvVersion.setText(versionName);
	}

	/**
	 * One handler serves all seven rows: it builds an ACTION_VIEW intent, sets a fixed URI chosen
	 * by the clicked row's id, and lets the system pick an app to show it. An id that matches no
	 * case starts nothing.
	 */
	@OnClick({ R.id.Rl_0,R.id.Rl_1,R.id.Rl_2,R.id.Rl_3,R.id.Rl_4,R.id.Rl_5,R.id.Rl_6})
	public void OnClickView(View view) {
		Intent in = new Intent();
		in.setAction("android.intent.action.VIEW");//启动浏览器
		switch (view.getId()) {
			case R.id.Rl_0:
				in.setData(Uri.parse("https://www.watchbrand.example/smartwatch/manual_smart_esporte_6x9cm.pdf"));
				startActivity(in);
				break;
			case R.id.Rl_1:
				in.setData(Uri.parse("https://www.watchbrand.example/smartwatch/manual_smart_urbano_6x9cm.pdf"));
				startActivity(in);
				break;
			case R.id.Rl_2:
				in.setData(Uri.parse("https://www.watchbrand.example/smartwatch/manual_smart_fashion_6x9cm.pdf"));
				startActivity(in);
				break;
			case R.id.Rl_3:
				in.setData(Uri.parse("https://www.youtube.com/watch?v=nhcuyA30OEg&t=29s"));
				startActivity(in);
				break;
			case R.id.Rl_4:
				in.setData(Uri.parse("https://www.youtube.com/watch?v=yH20k-3V-xE&t=246s"));
				startActivity(in);
				break;
			case R.id.Rl_5:
				in.setData(Uri.parse("https://www.youtube.com/watch?v=OikUmil5UMw&t=21s"));
				startActivity(in);
				break;
			case R.id.Rl_6:
				in.setData(Uri.parse("https://www.watchbrand.example/Atendimento/politica-de-privacidade"));
				startActivity(in);
				break;
		}
	}
}
