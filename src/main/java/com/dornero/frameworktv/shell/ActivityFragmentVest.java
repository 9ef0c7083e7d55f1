/*
 * Hosts one fragment chosen by class name under a toolbar, and styles that toolbar and the page
 * from intent extras. The order in onCreate matters: displayFragment fills the shared fragment
 * field first, then deployStyle reads the extras for background, status bar, title, keyword and
 * right-side text and icons. If the hosted fragment implements View.OnClickListener, it takes over
 * the clicks on the title and right text. Otherwise tapping the title closes the activity.
 */
package com.dornero.frameworktv.shell;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dornero.frameworktv.R;
import com.dornero.frameworktv.util.ToobarUtils;

/**
 * 此类用来作为fragment容器，并提供了支持
 * 目前还是原始单个fragment这样部署的，所以可以使用{@link #fragment}获取到该fragment对象
 *
 * 该类需要的参数如下(可选)
 * {@link Intent#setClass(Context,Class)} 此类
 * {@link Intent#putExtra(String, String)} 标题 此为{@link android.R.id#text1}
 * {@link Intent#putExtra(String, String)} 描述 可省略此项
 * {@link Intent#putExtra(String, int)} 页面背景
 * {@link Intent#putExtra(String, boolean)} 是否开启{@link android.R.attr#fitsSystemWindows}支持
 * {@link Intent#putExtra(String, String)} 右侧文字 此为{@link R.id#textRight}
 * {@link Intent#putExtra(String, int)} 右侧{@link TextView#setCompoundDrawablesWithIntrinsicBounds(int, int, int, int)}此为{@link R.id#textRight}的
 * {@link Intent#putExtra(String, String)} fragment替换 {@link Intent#setClass(Context,Class)}支持此类中的重新实例化{@link Fragment}
 */

public class ActivityFragmentVest extends ActivityFragmentStruct implements View.OnClickListener {

    /**
     * These are the intent extra keys that the activity reads, and callers must use these exact
     * strings.
     */
    public static final String FRAGMENT = "fragment";
    public static final String TITLE = "title";
    public static final String KEYWORD = "keyword";
    public static final String BACKGROUND_COLOR = "backgroundColor";
    public static final String BACKGROUND_DRAWABLE = "backgroundDrawable";
    public static final String RIGHT = "right";

    public static final String RIGHT_DRAWABLE_LEFT_ICON = "rightDrawableLeftIcon";

    public static final String RIGHT_DRAWABLE_TOP_ICON = "rightDrawableTopIcon";
    public static final String RIGHT_DRAWABLE_RIGHT_ICON = "rightDrawableRightIcon";
    public static final String RIGHT_DRAWABLE_BOTTOM_ICON = "rightDrawableBottomIcon";

    public static final String FITS_SYSTEM_WINDOWS = "fitsSystemWindows";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_vest);

        String fragmentClass = getIntent().getStringExtra(FRAGMENT);
        // This must run before deployStyle, because deployStyle checks the fragment field to
        // decide who receives the toolbar clicks.
        displayFragment(loadFragment(fragmentClass));
        deployStyle();
    }

    private void deployStyle() {

        int defaultColor = ContextCompat.getColor(ActivityFragmentVest.this,android.R.color.white);
        int defaultTransparentColor = ContextCompat.getColor(ActivityFragmentVest.this,android.R.color.transparent);
        // With no BACKGROUND_COLOR extra, the background is transparent. Transparent is not equal
        // to white, so the text-recolouring branch below still runs.
        int backgroundColor = getIntent().getIntExtra(BACKGROUND_COLOR,defaultTransparentColor);
        int backgroundDrawable = getIntent().getIntExtra(BACKGROUND_DRAWABLE,0);

        // A light status bar is requested only when the background colour is exactly white.
        ToobarUtils.setLightStatusBar(ActivityFragmentVest.this,defaultColor==backgroundColor);
        // This is the root of the inflated activity layout, as the first child of the content
        // frame. The fits-system-windows flag and the background are applied to it.
        View fragmentView = ((ViewGroup)getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        fragmentView.setFitsSystemWindows(getIntent().getBooleanExtra(FITS_SYSTEM_WINDOWS,false));

        // Zero means no drawable resource was passed. When a drawable is given, it fills the page,
        // and the colour extra is applied only to the toolbar.
        if(backgroundDrawable > 0) {
            fragmentView.setBackground(ContextCompat.getDrawable(ActivityFragmentVest.this,backgroundDrawable));
            findViewById(R.id.toobar).setBackgroundColor(backgroundColor);
        } else {
            fragmentView.setBackgroundColor(backgroundColor);
        }

        String title = getIntent().getStringExtra(TITLE);
        TextView textTitle = findViewById(android.R.id.text1);
        textTitle.setText(title);
        textTitle.setOnClickListener(ActivityFragmentVest.this);

        String keyword = getIntent().getStringExtra(KEYWORD);
        TextView textKeyword = findViewById(android.R.id.text2);
        textKeyword.setText(keyword);

        TextView textRight = findViewById(R.id.textRight);
        String right = getIntent().getStringExtra(RIGHT);
        textRight.setText(right);

        // A zero id leaves that side of the right text without an icon. With no icon extras, the
        // text has no compound drawables.
        int rightDrawableLeftIcon = getIntent().getIntExtra(RIGHT_DRAWABLE_LEFT_ICON,0);
        int rightDrawableTopIcon = getIntent().getIntExtra(RIGHT_DRAWABLE_TOP_ICON,0);
        int rightDrawableRightIcon = getIntent().getIntExtra(RIGHT_DRAWABLE_RIGHT_ICON,0);
        int rightDrawableBottomIcon = getIntent().getIntExtra(RIGHT_DRAWABLE_BOTTOM_ICON,0);
        textRight.setCompoundDrawablesWithIntrinsicBounds(
                rightDrawableLeftIcon
                ,rightDrawableTopIcon
                ,rightDrawableRightIcon
                ,rightDrawableBottomIcon
        );

        // Any background other than exact white turns the title, keyword and right texts white and
        // gives the title a white back arrow. For example, a dark colour or no colour extra at all
        // both end up here.
        if(defaultColor != backgroundColor) {
            textTitle.setTextColor(defaultColor);
            textTitle.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_left_white
                    ,0
                    ,0
                    ,0
            );
            textKeyword.setTextColor(defaultColor);
            textRight.setTextColor(defaultColor);
        }

        // Once the fragment is the listener, tapping the title no longer finishes the activity
        // unless the fragment handles that itself.
        if(null != fragment && View.OnClickListener.class.isAssignableFrom(fragment.getClass())) {
            textTitle.setOnClickListener((View.OnClickListener)fragment);
            textRight.setOnClickListener((View.OnClickListener)fragment);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title id is handled here. Clicks from other views do nothing.
        switch (v.getId()) {
            case android.R.id.text1:
                finish();
                break;
        }
    }

    /**
     * The fragment goes into R.id.frame and is tagged with its class name. A null fragment is
     * stored, and no transaction is made.
     */
    protected void displayFragment(Fragment fragment) {
        this.fragment = fragment;
        if(this.fragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frame,this.fragment,this.fragment.getClass().getName())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 此方法中的执行fragment的操作无用，仅作容错机制
     */

    @Override
    protected void onNewIntent(Intent intent) {
        // The fragment is replaced only when the extra is non-empty and names a class other than
        // the one currently shown.
        String fragmentClass = intent.getStringExtra(FRAGMENT);
        if(!TextUtils.isEmpty(fragmentClass)
                && (this.fragment == null || !this.fragment.getClass().getName().equals(fragmentClass)))
            displayFragment(loadFragment(intent.getStringExtra(FRAGMENT)));
        super.onNewIntent(intent);
    }
}
