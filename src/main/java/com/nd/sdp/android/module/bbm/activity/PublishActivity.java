/*
 * Runs the screen for publishing a new help request or sale post, or editing an existing one, and
 * sending it to the server. onBaseCreate binds the views and reads the publish type and any post
 * to edit from the intent extras. It fills the form in edit mode and loads suggested keywords in
 * the background. Clicks store the chosen reward, price and expiry in rewardType, priceType and
 * leftExpireDays, and picker results turn into Component entries in myComponents whose images
 * start uploading at once. submit checks the form and builds a BBMInfo, then either sends it or
 * shows WatitingUploadDialog until every component has an id. uploadPic's callback then sends the
 * form through the dialog; clickSubmit, notRepeat and needWaitingUpload coordinate these steps.
 */
package com.nd.sdp.android.module.bbm.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.sdp.android.module.bbm.R;
import com.nd.sdp.android.module.bbm.adapter.MyKeywordsAdapter;
import com.nd.sdp.android.module.bbm.adapter.MyPhotosAdapter;
import com.nd.sdp.android.module.bbm.bean.BBMInfo;
import com.nd.sdp.android.module.bbm.bean.BaseBean;
import com.nd.sdp.android.module.bbm.bean.Component;
import com.nd.sdp.android.module.bbm.bean.Keyword;
import com.nd.sdp.android.module.bbm.dao.HttpDao;
import com.nd.sdp.android.module.bbm.dao.UploadFileDao;
import com.nd.sdp.android.module.bbm.fragment.MainListFragment;
import com.nd.sdp.android.module.bbm.utils.BBMObservable;
import com.nd.sdp.android.module.bbm.utils.NetworkUtils;
import com.nd.sdp.android.module.bbm.utils.SaveFile;
import com.nd.sdp.android.module.bbm.utils.SoftInputUtil;
import com.nd.sdp.android.module.bbm.widget.CalendarPopupWindow;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布页面
 */
public class PublishActivity extends BaseActivity implements View.OnClickListener,
        MyPhotosAdapter.OnRemoveIconClickListener, CalendarPopupWindow.LimitDateListener {

    /**
     * One day in milliseconds: 1000 * 60 * 60 * 24 = 86,400,000, which still fits in int
     * arithmetic before widening to long.
     */
    public static final long ONEDAY_MILLISECOND = 1000 * 60 * 60 * 24;

    private EditText edtInputTitle;
    private EditText edtInputContent;
    private ImageView ivSelectPhoto;
    private GridView gvMyPhotos;
    //悬赏类型控件
    private TextView tvRewardDinnering;
    private TextView tvRewardFlower;
    private TextView tvRewardMoney;
    private TextView tvRewardInterview;
    private EditText edtRewardCount;
    private TextView tvRewardCancel;
    //出售类型控件
    private TextView tvSaleSelected;
    private TextView tvSaleMoney;
    private TextView tvSaleInterview;
    private TextView tvSaleFree;
    private EditText edtSaleCount;
    private TextView tvSaleCancel;
    private LinearLayout llSaleCount;
    private LinearLayout llinputSaleCount;
    //过期时间控件
    private TextView tvLimitOne;
    private TextView tvLimitThree;
    private TextView tvLimitCustom;
    private TextView tvLimitInputDate;
    private TextView tvLimitCancel;
    private EditText edtInputKeywords;
    private GridView gvMyKeywords;
    private LinearLayout llCustomLimit;
    private LinearLayout llHelp;
    private LinearLayout llSell;
    private LinearLayout llSelectTimeLimit;
    private Toolbar mToolbar;
    private TextView tvRewardSelected;
    private LinearLayout llSelectReward;
    private LinearLayout llinputRewardCount;
    private TextView tvRewardUnit;

    /**
     * 1 selects the help layout, keyword type "0" and the help endpoints; any other value takes
     * the sale branches in onBaseCreate and submitForm. It stays 0 when the intent has no extras,
     * and then submit's reward and price checks do not apply.
     */
    private int bbmPusblishType = 0;

    //悬赏类型：1为金额，2为请客，3为鲜花，4为面议
    private int rewardType = 0;
    //价格类型, 0 为未输入，1 为指定金额，2 为面议，3为免费赠送
    private int priceType = 0;
    //剩余过期天数,-1:未选择过期时间，0是自定义，1是1个月 3是3个月
    private int leftExpireDays = -1;

    //编辑时传入的信息
    private BBMInfo bbmInfo = null;
    //自拍照片拍照路径
    private String myTakePhotoFilePath = "";
    //已选取照片的保存路径
    private ArrayList<String> mySelectedPicList = new ArrayList<String>();
    //输入关键字列表
    private List<String> lstKeywords = new ArrayList<String>();
    /**
     * Rebuilt on each accepted submit from lstKeywords plus any typed keyword, and sent as
     * form.keywords.
     */
    private List<Keyword> myLstKeywords = new ArrayList<Keyword>();
    private List<Keyword> myRequestKeywords = new ArrayList<Keyword>();
    //申明一个请求码
    private int mySelectPicRequestCode = 1;
    /**
     * Compared in onActivityResult for the camera branch, which saves the returned bitmap as a
     * component.
     */
    private int myTakePhotoRequestCode = 2;
    //已选图片
    private List<Component> myComponents = new ArrayList<Component>();

    /**
     * Built in onBaseCreate and refreshed with myComponents after every picker or camera result.
     */
    private MyPhotosAdapter myPhotosAdapter;
    /**
     * External storage root, read in onBaseCreate; cacheDir below it receives the scaled upload
     * copies written by compressImage.
     */
    private String path = "";
    private String cacheDir = "";
    /**
     * Set when submit starts. It is cleared by submitForm and when the waiting dialog is
     * dismissed. uploadPic's success handler sends the form only while it is true.
     */
    private boolean clickSubmit = false;
    private int maxCanSelect = 9;//用于最大可选照片数
    /**
     * Blocks a second submit once the form has passed validation. It is cleared again when the
     * waiting dialog is created or when submitForm fails.
     */
    private boolean notRepeat;
    /**
     * Becomes true in submit if any component still has component_id 0. After that, only a failed
     * submitForm clears it.
     */
    private boolean needWaitingUpload = false;
    private int photoIndex = 0;//照片的图片id，最大的那个
    /**
     * Holds the pending form while uploads finish; uploadPic's callbacks submit or dismiss it.
     */
    private WatitingUploadDialog myDialog;

    /**
     * Boolean.FALSE unboxes to false, so the print never runs; the block only references the Hack
     * class, as do the matching initializer blocks in the anonymous classes below.
     */
    public PublishActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * initViews has to run before initEvents and initEditMode, because both use the view fields it
     * assigns. initKeywords runs last because it reads bbmInfo, which is set from the extras.
     */
    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
        setContentView(R.layout.bbm_publish);
        // cacheDir is built from this path; compressImage creates the folder when it first writes
        // a file.
        path = Environment.getExternalStorageDirectory().getPath();
        cacheDir = path + "/xybbm";
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        initViews();
        initEvents();

        // Wraps the current myComponents list; in edit mode initEditMode then replaces
        // myComponents and sets its own adapter on the grid.
        myPhotosAdapter = new MyPhotosAdapter(this, myComponents, this);
        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        // Without extras the screen opens as a blank form with bbmPusblishType 0 and no toolbar
        // title from this block.
        if (b != null) {
            bbmPusblishType = b.getInt("publish_type");
            bbmInfo = (BBMInfo) b.getSerializable("bbm_info");
            // publish_type 1 shows the help (reward) section; every other value shows the sale
            // (price) section. A non-null bbm_info switches on edit mode with the matching type.
            if (bbmPusblishType == 1) {
                if (bbmInfo != null) {//bbmInfo不为空的情况下为编辑状态
                    initEditMode(1);
                }
                mToolbar.setTitle(R.string.bbm_title_help);
                llSell.setVisibility(View.GONE);
                llHelp.setVisibility(View.VISIBLE);
            } else {
                mToolbar.setTitle(R.string.bbm_title_sell);
                llSell.setVisibility(View.VISIBLE);
                llHelp.setVisibility(View.GONE);
                if (bbmInfo != null) {
                    initEditMode(2);
                }

            }
        }
        // Installed after the title is set above, so the action bar shows the chosen title.
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The navigation click listener above and onSupportNavigateUp both simply finish the
        // screen.
        getSupportActionBar().setHomeButtonEnabled(true);
        // Passes whether a post is being edited, so the loaded keyword list can put that post's
        // keywords first.
        initKeywords(bbmInfo != null);


    }

    /**
     * Page id for statistics: the help id when bbmPusblishType is 1, the sale id otherwise.
     */
    @Override
    protected String getStatisticPageId() {
        return bbmPusblishType == 1 ? "social_ndbbmv1_page_review_BBMLaunchHelp"
               : "social_ndbbmv1_page_review_BBMLaunchSale";
    }

    /**
     * Hides the soft keyboard as the screen closes so it does not stay open over the previous
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SoftInputUtil.hideSoftInput(context);
    }

    /**
     * Adds one always-visible confirm icon with item id 1; onOptionsItemSelected routes that id to
     * submit.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add(0, 1, 200, "");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        setMenuIconFromSkin(item, R.drawable.general_top_icon_confirm);
        return true;
    }

    /**
     * Every item returns true after the base handling, but only item id 1 triggers submit.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (1 == item.getItemId()) {
            submit();
        }
        return true;
    }

    /**
     * Finishes the screen, as the toolbar navigation listener does.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Fills the form from bbmInfo, so bbmInfo must be non-null. bbmPublishType 1 restores the
     * reward choice and 2 restores the price choice, and the expiry and photos are restored for
     * both.
     */
    private void initEditMode(int bbmPublishType) {
        //标题、内容、过期时间、关键字、介绍、自拍
        edtInputTitle.setText(bbmInfo.getSubject());
        edtInputContent.setText(bbmInfo.getContent());
        if (bbmPublishType == 1) {

            // Types 2 and 4 need no amount, so only their option is highlighted. Types 1 and 3
            // switch to the amount row and show the stored reward_value with its unit.
            if (2 == bbmInfo.getReward_type()) {
                rewardType = 2;
                tvRewardDinnering.setBackgroundResource(R.drawable.bbm_textview_yellow_bg);
                tvRewardDinnering.setTextColor(getResources().getColor(R.color.bbm_yellow));
            } else if (4 == bbmInfo.getReward_type()) {
                rewardType = 4;
                tvRewardInterview.setBackgroundResource(R.drawable.bbm_textview_yellow_bg);
                tvRewardInterview.setTextColor(getResources().getColor(R.color.bbm_yellow));
            } else if (1 == bbmInfo.getReward_type()) {
                rewardType = 1;
                llSelectReward.setVisibility(View.GONE);
                llinputRewardCount.setVisibility(View.VISIBLE);
                tvRewardSelected.setText(R.string.bbm_sale_money);
                edtRewardCount.setText(bbmInfo.getReward_value() + "");
                tvRewardUnit.setText(R.string.bbm_publish_reward_unit_money);
            } else if (3 == bbmInfo.getReward_type()) {
                rewardType = 3;
                llSelectReward.setVisibility(View.GONE);
                llinputRewardCount.setVisibility(View.VISIBLE);
                tvRewardSelected.setText(R.string.bbm_reward_flower);
                edtRewardCount.setText(bbmInfo.getReward_value() + "");
                tvRewardUnit.setText(R.string.bbm_publish_reward_unit_flower);
            }
        } else if (bbmPublishType == 2) {
            // Price type 2 or 3 only highlights its option; type 1 shows the amount row filled
            // with price_value. Any other type leaves priceType at 0, and submit then asks for a
            // price.
            if (2 == bbmInfo.getPrice_type()) {
                priceType = 2;
                tvSaleInterview.setBackgroundResource(R.drawable.bbm_textview_yellow_bg);
                tvSaleInterview.setTextColor(getResources().getColor(R.color.bbm_yellow));
            } else if (1 == bbmInfo.getPrice_type()) {
                priceType = 1;
                llSaleCount.setVisibility(View.GONE);
                llinputSaleCount.setVisibility(View.VISIBLE);
                edtSaleCount.setText(bbmInfo.getPrice_value() + "");
            } else if (3 == bbmInfo.getPrice_type()) {
                priceType = 3;
                tvSaleFree.setTextColor(getResources().getColor(R.color.bbm_yellow));
                tvSaleFree.setBackgroundResource(R.drawable.bbm_textview_yellow_bg);
            }
        }
        // The stored expire_time is parsed and formatted again as yyyy-MM-dd, which drops any time
        // of day. A text that fails to parse is only logged, and no expiry option is highlighted.
        try {
            if (bbmInfo.expire_time != null) {
                Date d = new SimpleDateFormat("yyyy-MM-dd").parse(bbmInfo.expire_time);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String limitDate = sdf.format(d);
                setTvLimitHighlight(d.getTime(), limitDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Runs after setTvLimitHighlight, so the stored expire_day replaces the 0 that
        // setCustomLimitLayout writes when the custom layout is chosen.
        leftExpireDays = bbmInfo.expire_day;

        //图片
        int hasImage = bbmInfo.getHas_image();
        // Only has_image 1 restores photos; otherwise the add-photo icon stays visible and the
        // photo list stays empty.
        if (1 == hasImage) {
            ivSelectPhoto.setVisibility(View.GONE);
            gvMyPhotos.setVisibility(View.VISIBLE);
            List<Component> lstComponent = bbmInfo.getComponents();
            // Each stored photo uses up one slot. For example, 3 stored photos leave 9 - 3 = 6
            // slots for the picker.
            maxCanSelect = maxCanSelect - lstComponent.size();
            myComponents = lstComponent;
            MyPhotosAdapter adapter = new MyPhotosAdapter(this, lstComponent, this);
            int maxPhotoIndex = 0;
            // Stored photos are flagged isTakePhotoOrOnNet, so removeComponent gives their slot
            // back, and their cs_url is added to the picker selection.
            for (Component c : bbmInfo.components) {
                c.isTakePhotoOrOnNet = true;
                mySelectedPicList.add(c.cs_url);
                if (c.index > maxPhotoIndex) {
                    maxPhotoIndex = c.index;
                }
            }
            // Later picker results number new photos from here on. A maximum stored index of 4
            // gives the next photos 5, 6 and so on.
            photoIndex = maxPhotoIndex;
            //根据数据源设置GridView的Adapter
            gvMyPhotos.setAdapter(adapter);
        }
    }

    /**
     * Loads up to 16 suggested keywords on a background command and shows them in gvMyKeywords. In
     * edit mode the post's own keywords come first and count as selected in lstKeywords.
     */
    private void initKeywords(final boolean isEdit) {
        postCommand(new RequestCommand<Object>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Object execute() throws Exception {
                Map<Object, Object> param = new HashMap<Object, Object>();
                param.put("size", 16);
                // The keyword type is "0" for help and "1" for sale. Any other publish type keeps
                // "0".
                String type = "0";
                if (1 == bbmPusblishType) {
                    type = "0";
                } else if (2 == bbmPusblishType) {
                    type = "1";
                }

                return new HttpDao().getKeyword(type, param);
            }
        }, new CommandCallback<Object>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object result) {
                // data.items is used with no null check, so the response must carry an item list.
                BaseBean<Keyword> data = (BaseBean<Keyword>) result;
                List<Keyword> list = data.items;

                MyKeywordsAdapter myKeywordsAdapter;
                // The post's keyword names are added to lstKeywords, so they are already selected
                // before the user taps anything.
                if (isEdit) {//正在编辑，需要显示已有关键词，那些关键词放在最前面
                    List<Keyword> lstKeys = bbmInfo.getKeywords();
                    List<Keyword> tempKeys = new ArrayList<Keyword>();
                    int selectedNum = lstKeys.size();
                    for (Keyword k : lstKeys) {
                        lstKeywords.add(k.name);
                    }
                    // Room left among the 16 slots. For example, 3 existing keywords leave 13.
                    int needSize = 16 - selectedNum;
                    // A suggestion that matches an existing name is skipped, and needSize grows by
                    // one so the skip does not cost a slot. With 3 existing keywords and one
                    // duplicate among 16 suggestions, the loop reads 14 items, adds 13 and reaches
                    // 16 in all. The loop also stops at the end of the server list.
                    for (int i = 0; i < needSize && i < list.size(); i++) {
                        boolean isRepeat = false;
                        Keyword k = list.get(i);
                        for (Keyword keyword : lstKeys) {
                            if (keyword.name.equals(k.name)) {
                                isRepeat = true;
                                break;
                            }
                        }
                        if (!isRepeat) {
                            tempKeys.add(k);
                        } else {
                            // Raising the bound inside the loop extends the scan by one item for
                            // each duplicate.
                            needSize = needSize + 1;
                        }
                    }
                    // The new suggestions are appended to the list returned by getKeywords. The
                    // adapter receives that list, with the first selectedNum entries being the
                    // post's own keywords.
                    lstKeys.addAll(tempKeys);
                    //Adapter中是需要selectcount的，因为在ADaper中，已经选择的关键词是放在前面，默认是非选择状态（亮的），其他的是选择状态（灰的）
                    myKeywordsAdapter = new MyKeywordsAdapter(PublishActivity.this, lstKeys, selectedNum);
                } else {
                    // Not editing: the server list is shown as is, with nothing selected.
                    myKeywordsAdapter = new MyKeywordsAdapter(PublishActivity.this, list, 0);
                }
                gvMyKeywords.setAdapter(myKeywordsAdapter);
            }

            @Override
            public void onFail(Exception e) {
                Toast.makeText(PublishActivity.this.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Routes the option views to onClick, and sets item handlers for the keyword and photo grids.
     */
    private void initEvents() {
        ivSelectPhoto.setOnClickListener(this);
        tvRewardDinnering.setOnClickListener(this);
        tvRewardFlower.setOnClickListener(this);
        tvRewardMoney.setOnClickListener(this);
        tvRewardInterview.setOnClickListener(this);
        tvRewardCancel.setOnClickListener(this);
        tvLimitOne.setOnClickListener(this);
        tvLimitThree.setOnClickListener(this);
        tvLimitCustom.setOnClickListener(this);
        tvLimitInputDate.setOnClickListener(this);
        tvSaleMoney.setOnClickListener(this);
        tvSaleInterview.setOnClickListener(this);
        tvSaleFree.setOnClickListener(this);
        tvSaleCancel.setOnClickListener(this);
        tvLimitCancel.setOnClickListener(this);
        //关键词点击切换选中状态
        gvMyKeywords.setSelector(new ColorDrawable(Color.TRANSPARENT));//选中的时候透明，要不然无法控制颜色
        gvMyKeywords.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each keyword cell is expected to be a LinearLayout whose first child is the
                // label; this cast fails for any other layout.
                TextView tv = (TextView) ((LinearLayout) view).getChildAt(0);
                String keyword = tv.getText().toString();
                // Tapping toggles the keyword by its text: a selected word is removed and greyed,
                // any other is added and highlighted. Selection is tracked by text, so two cells
                // with the same text count as one.
                if (lstKeywords.contains(keyword)) {
                    lstKeywords.remove(keyword);
                    tv.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
                    tv.setTextColor(getResources().getColor(R.color.bbm_grey));
                } else {
                    lstKeywords.add(keyword);
                    tv.setBackgroundResource(R.drawable.bbm_textview_yellow_bg);
                    tv.setTextColor(getResources().getColor(R.color.bbm_yellow));
                }
            }
        });

        gvMyPhotos.setSelector(new ColorDrawable(Color.TRANSPARENT));//选中的时候透明，要不然无法控制颜色
        // A position equal to the component count, one past the last photo, opens the picker. Any
        // other position opens a one-image preview.
        gvMyPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picker gets the slots left in maxCanSelect and the paths already chosen, so
                // it can show them as checked.
                if (position == myComponents.size()) {
                    PickerConfig config = new PickerConfig.Builder().setMaxCount(maxCanSelect)
                            .setChooseImages(mySelectedPicList)
                            .setNeedOriginal(false)
                            .setSelectImagesOriginal(false)
                            .setShowCamera(true)
                            .setVideo(false)
                            .build();
                    PhotoPickerActivity.startWithConfig(PublishActivity.this, mySelectPicRequestCode, config);
                } else {
                    // The preview reads mySelectedPicList by the grid position, so this list must
                    // stay in the same order as myComponents.
                    String picUrl = mySelectedPicList.get(position);
                    PicInfo picInfo = PicInfo.newBuilder().url(picUrl).previewUrl(picUrl).build();
                    PhotoViewPagerManager.startView(context, new ArrayList<PicInfo>(Collections.singletonList(picInfo)), PhotoViewOptions.createDefault());
                }
            }
        });
    }

    /**
     * Looks up every view field from R.layout.bbm_publish; it must run after setContentView.
     */
    private void initViews() {
        edtInputTitle = (EditText) findViewById(R.id.et_input_title);//标题
        edtInputContent = (EditText) findViewById(R.id.et_input_content);//内容
        ivSelectPhoto = (ImageView) findViewById(R.id.im_select_photo);//图片
        gvMyPhotos = (GridView) findViewById(R.id.gv_my_selected_photos);
        tvRewardDinnering = (TextView) findViewById(R.id.tv_reward_dinnering);
        tvRewardFlower = (TextView) findViewById(R.id.tv_reward_flower);
        tvRewardMoney = (TextView) findViewById(R.id.tv_reward_money);
        tvRewardInterview = (TextView) findViewById(R.id.tv_reward_interview);
        edtRewardCount = (EditText) findViewById(R.id.edt_reward_count);
        tvRewardCancel = (TextView) findViewById(R.id.tv_reward_cancel);
        tvSaleSelected = (TextView) findViewById(R.id.tv_sell_selected);
        tvSaleMoney = (TextView) findViewById(R.id.tv_sell_money);
        tvSaleInterview = (TextView) findViewById(R.id.tv_sell_interview);
        tvSaleFree = (TextView) findViewById(R.id.tv_sell_free);
        edtSaleCount = (EditText) findViewById(R.id.edt_sell_count);
        tvSaleCancel = (TextView) findViewById(R.id.tv_sell_cancel);
        llSaleCount = (LinearLayout) findViewById(R.id.ll_select_sell);
        llinputSaleCount = (LinearLayout) findViewById(R.id.ll_input_sale_input_count);
        tvLimitOne = (TextView) findViewById(R.id.tv_one_month_limit);
        tvLimitThree = (TextView) findViewById(R.id.tv_three_month_limit);
        tvLimitCustom = (TextView) findViewById(R.id.tv_custom_limit);
        tvLimitInputDate = (TextView) findViewById(R.id.tv_input_limit);
        tvLimitCancel = (TextView) findViewById(R.id.tv_limit_cancel);
        edtInputKeywords = (EditText) findViewById(R.id.et_input_keyword);
        gvMyKeywords = (GridView) findViewById(R.id.gv_keywords);
        llCustomLimit = (LinearLayout) findViewById(R.id.ll_custom_limit);
        llHelp = (LinearLayout) findViewById(R.id.ll_help);
        llSell = (LinearLayout) findViewById(R.id.ll_sell);
        llSelectTimeLimit = (LinearLayout) findViewById(R.id.ll_select_time_limit);
        tvRewardSelected = (TextView) findViewById(R.id.tv_reward_selected);
        llSelectReward = (LinearLayout) findViewById(R.id.ll_select_reward);
        llinputRewardCount = (LinearLayout) findViewById(R.id.ll_input_reward_count);
        tvRewardUnit = (TextView) findViewById(R.id.tv_reward_unit);
    }

    /**
     * Dispatches by view id. Each option group highlights the tapped choice in yellow, greys the
     * others and stores the choice in rewardType, priceType or leftExpireDays for submit.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.im_select_photo) {
            // Same picker setup as the add cell in the photo grid, started here from the add-photo
            // icon.
            PickerConfig config = new PickerConfig.Builder().setMaxCount(maxCanSelect)
                    .setChooseImages(mySelectedPicList)
                    .setNeedOriginal(false)
                    .setSelectImagesOriginal(false)
                    .setShowCamera(true)
                    .setVideo(false)
                    .build();
            PhotoPickerActivity.startWithConfig(context, mySelectPicRequestCode, config);
        } else if (id == R.id.tv_reward_flower) { //赠送花
            rewardType = 3;
            tvRewardUnit.setText(getResources().getString(R.string.bbm_publish_reward_unit_flower));
            edtRewardCount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});//限制长度为五（花的数量限定为五位，钱的为9位）
            tvRewardFlower.setBackgroundResource(R.drawable.bbm_textview_yellow_bg);
            tvRewardDinnering.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
            tvRewardMoney.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
            tvRewardInterview.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
            tvRewardFlower.setTextColor(getResources().getColor(R.color.bbm_yellow));
            tvRewardDinnering.setTextColor(getResources().getColor(R.color.bbm_grey));
            tvRewardMoney.setTextColor(getResources().getColor(R.color.bbm_grey));
            tvRewardInterview.setTextColor(getResources().getColor(R.color.bbm_grey));

            llSelectReward.setVisibility(View.GONE);
            llinputRewardCount.setVisibility(View.VISIBLE);
            tvRewardSelected.setText(R.string.bbm_reward_flower);
        } else if (id == R.id.tv_reward_money) { //金额
            rewardType = 1;
            tvRewardUnit.setText(getResources().getString(R.string.bbm_publish_reward_unit_money));
            edtRewardCount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});//限制长度为9（花的数量限定为五位，钱的为9位）
            tvRewardFlower.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
            tvRewardDinnering.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
            tvRewardMoney.setBackgroundResource(R.drawable.bbm_textview_yellow_bg);
            tvRewardInterview.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
            tvRewardMoney.setTextColor(getResources().getColor(R.color.bbm_yellow));
            tvRewardDinnering.setTextColor(getResources().getColor(R.color.bbm_grey));
            tvRewardFlower.setTextColor(getResources().getColor(R.color.bbm_grey));
            tvRewardInterview.setTextColor(getResources().getColor(R.color.bbm_grey));

            llSelectReward.setVisibility(View.GONE);
            llinputRewardCount.setVisibility(View.VISIBLE);
            tvRewardSelected.setText(R.string.bbm_reward_money);
        } else if (id == R.id.tv_reward_dinnering) { //请客
            rewardType = 2;
            tvRewardFlower.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
            tvRewardDinnering.setBackgroundResource(R.drawable.bbm_textview_yellow_bg);
            tvRewardMoney.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
            tvRewardInterview.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
            tvRewardDinnering.setTextColor(getResources().getColor(R.color.bbm_yellow));
            tvRewardMoney.setTextColor(getResources().getColor(R.color.bbm_grey));
            tvRewardFlower.setTextColor(getResources().getColor(R.color.bbm_grey));
            tvRewardInterview.setTextColor(getResources().getColor(R.color.bbm_grey));

            // Dinner and negotiable need no amount, so the choice row stays visible and the amount
            // row is hidden.
            llSelectReward.setVisibility(View.VISIBLE);
            llinputRewardCount.setVisibility(View.GONE);
        } else if (id == R.id.tv_reward_interview) { //面议
            rewardType = 4;
            tvRewardFlower.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
            tvRewardDinnering.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
            tvRewardMoney.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
            tvRewardInterview.setBackgroundResource(R.drawable.bbm_textview_yellow_bg);
            tvRewardInterview.setTextColor(getResources().getColor(R.color.bbm_yellow));
            tvRewardMoney.setTextColor(getResources().getColor(R.color.bbm_grey));
            tvRewardFlower.setTextColor(getResources().getColor(R.color.bbm_grey));
            tvRewardDinnering.setTextColor(getResources().getColor(R.color.bbm_grey));

            llSelectReward.setVisibility(View.VISIBLE);
            llinputRewardCount.setVisibility(View.GONE);
        } else if (id == R.id.tv_reward_cancel) { //取消悬赏选择
            edtRewardCount.setText("");
            tvRewardFlower.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
            tvRewardDinnering.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
            tvRewardMoney.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
            tvRewardInterview.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
            tvRewardInterview.setTextColor(getResources().getColor(R.color.bbm_grey));
            tvRewardMoney.setTextColor(getResources().getColor(R.color.bbm_grey));
            tvRewardFlower.setTextColor(getResources().getColor(R.color.bbm_grey));
            tvRewardDinnering.setTextColor(getResources().getColor(R.color.bbm_grey));

            llSelectReward.setVisibility(View.VISIBLE);
            llinputRewardCount.setVisibility(View.GONE);
        } else if (id == R.id.tv_sell_interview) {
            priceType = 2;
            tvSaleFree.setTextColor(getResources().getColor(R.color.bbm_grey));
            tvSaleMoney.setTextColor(getResources().getColor(R.color.bbm_grey));
            tvSaleInterview.setTextColor(getResources().getColor(R.color.bbm_yellow));
            tvSaleFree.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
            tvSaleMoney.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
            tvSaleInterview.setBackgroundResource(R.drawable.bbm_textview_yellow_bg);
            llinputSaleCount.setVisibility(View.GONE);
            llSaleCount.setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_sell_free) { //免费赠送
            priceType = 3;
            tvSaleFree.setTextColor(getResources().getColor(R.color.bbm_yellow));
            tvSaleMoney.setTextColor(getResources().getColor(R.color.bbm_grey));
            tvSaleInterview.setTextColor(getResources().getColor(R.color.bbm_grey));
            tvSaleFree.setBackgroundResource(R.drawable.bbm_textview_yellow_bg);
            tvSaleMoney.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
            tvSaleInterview.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
            llinputSaleCount.setVisibility(View.GONE);
            llSaleCount.setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_sell_money) {
            // Only shows the amount row and its label; the option colours are left unchanged.
            priceType = 1;
            llinputSaleCount.setVisibility(View.VISIBLE);
            llSaleCount.setVisibility(View.GONE);
            tvSaleSelected.setText(R.string.bbm_sale_money);
        } else if (id == R.id.tv_sell_cancel) {
            edtSaleCount.setText("");
            tvSaleFree.setTextColor(getResources().getColor(R.color.bbm_grey));
            tvSaleMoney.setTextColor(getResources().getColor(R.color.bbm_grey));
            tvSaleInterview.setTextColor(getResources().getColor(R.color.bbm_grey));
            tvSaleFree.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
            tvSaleMoney.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
            tvSaleInterview.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
            llinputSaleCount.setVisibility(View.GONE);
            llSaleCount.setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_one_month_limit) {
            leftExpireDays = 1;
            tvLimitOne.setBackgroundResource(R.drawable.bbm_textview_yellow_bg);
            tvLimitOne.setTextColor(getResources().getColor(R.color.bbm_yellow));
            tvLimitThree.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
            tvLimitThree.setTextColor(getResources().getColor(R.color.bbm_grey));
            tvLimitCustom.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
            tvLimitCustom.setTextColor(getResources().getColor(R.color.bbm_grey));
        } else if (id == R.id.tv_three_month_limit) {
            leftExpireDays = 3;
            tvLimitOne.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
            tvLimitOne.setTextColor(getResources().getColor(R.color.bbm_grey));
            tvLimitThree.setBackgroundResource(R.drawable.bbm_textview_yellow_bg);
            tvLimitThree.setTextColor(getResources().getColor(R.color.bbm_yellow));
            tvLimitCustom.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
            tvLimitCustom.setTextColor(getResources().getColor(R.color.bbm_grey));
        } else if (id == R.id.tv_custom_limit) {
            // Switches to the custom row with leftExpireDays 0. submit then also needs a date in
            // tvLimitInputDate.
            setCustomLimitLayout();
        } else if (id == R.id.tv_limit_cancel) {
            // Clears the picked date and its day count, and shows the preset choices again.
            leftExpireDays = -1;
            tvLimitInputDate.setText("");
            llCustomLimit.setVisibility(View.GONE);
            llSelectTimeLimit.setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_input_limit) {
            //更改软键盘的显示
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            boolean isOpen = imm.isActive();
            if (isOpen) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            // The popup calls writeSelectedDate on this activity with the chosen date. It is shown
            // at the bottom, centred, on the window that holds the keyword grid.
            CalendarPopupWindow menuWindow = new CalendarPopupWindow(this, this);
            //显示窗口
            menuWindow.showAtLocation((View) this.findViewById(R.id.gv_keywords), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
            // Restores full window opacity when the calendar closes.
            menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1.0f;
                    getWindow().setAttributes(lp);
                }
            });
        }
    }

    /**
     * Validates the form in order: title, content, reward or price, amount, expiry, keywords, then
     * network. The first failing rule shows a toast and stops. If all pass, it builds a BBMInfo,
     * restarts uploads that failed or are waiting, and either sends the form or waits in a dialog
     * for images to get ids.
     */
    private void submit() {
        if (!notRepeat) {
            // Set even when validation fails below; submitForm and the dialog's dismiss listener
            // clear it again.
            clickSubmit = true;
            BBMInfo form = new BBMInfo();
            if (edtInputTitle.getText().toString().trim().length() <= 0) {
                Toast.makeText(PublishActivity.this, R.string.bbm_publish_empty_title, Toast.LENGTH_LONG).show();
            } else if (edtInputContent.getText().toString().trim().length() <= 0) {
                Toast.makeText(PublishActivity.this, R.string.bbm_publish_empty_content, Toast.LENGTH_LONG).show();
            } else if (((bbmPusblishType == 1 && rewardType == 0)) || ((bbmPusblishType == 2 && priceType == 0))) {
                Toast.makeText(PublishActivity.this, getString(R.string.bbm_publish_content_empty, "报酬"), Toast.LENGTH_LONG).show();
            } else if ((bbmPusblishType == 1 && (rewardType == 3 || rewardType == 1))
                    && edtRewardCount.getText().length() <= 0 || (bbmPusblishType == 2 && priceType == 1 && edtSaleCount.getText().length() <= 0)) {
                // Reached when a help post has a money or flower reward with no amount, or a sale
                // post has a fixed price with no amount. && binds tighter than ||, so each side is
                // tested as one group.
                Toast.makeText(PublishActivity.this, getString(R.string.bbm_publish_must_input_number), Toast.LENGTH_LONG).show();
            } else if (leftExpireDays == -1 || leftExpireDays == 0 && tvLimitInputDate.getText().length() <= 0) {
                Toast.makeText(PublishActivity.this, getString(R.string.bbm_publish_content_empty, "有效期"), Toast.LENGTH_LONG).show();
            } else if (!(lstKeywords.size() > 0) && edtInputKeywords.getText().toString().trim().length() <= 0) {
                Toast.makeText(PublishActivity.this, getString(R.string.bbm_publish_content_empty, "关键字"), Toast.LENGTH_LONG).show();
            } else {
                // Checked last, so the network state is read only for a form that is otherwise
                // complete.
                if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    Toast.makeText(PublishActivity.this, getString(R.string.common_network_not_available), Toast.LENGTH_LONG).show();
                } else {
                    // From here on the submit is accepted; further taps return at the notRepeat
                    // check until it is reset.
                    notRepeat = true;
                    form.subject = edtInputTitle.getText().toString();
                    form.content = edtInputContent.getText().toString();
                    //悬赏类型，1为金额，2为请客，3为鲜花，4为面议
                    if (bbmPusblishType == 1) {
                        form.reward_type = rewardType;
                        if (edtRewardCount.getText().length() > 0) {
                            // Parsed only when text is present. Integer.valueOf throws
                            // NumberFormatException on text that is not an int.
                            form.reward_value = Integer.valueOf(edtRewardCount.getText().toString());
                        }
                    } else if (bbmPusblishType == 2) {
                        // Sale posts always send sale_type 1 together with the chosen price type
                        // and optional amount.
                        form.sale_type = 1;
                        form.price_type = priceType;
                        if (edtSaleCount.getText().length() > 0) {
                            form.price_value = Integer.valueOf(edtSaleCount.getText().toString());
                        }
                    }
                    // The form shares the myComponents list itself, so ids set later by uploadPic
                    // appear in the form when it is sent.
                    if (myComponents.size() > 0) {
                        form.has_image = 1;
                        form.components = myComponents;
                    } else {
                        form.has_image = 0;
                    }
                    myLstKeywords = new ArrayList<Keyword>();
                    for (String s : lstKeywords) {
                        Keyword k = new Keyword();
                        k.name = s;
                        myLstKeywords.add(k);
                    }
                    // Typed text becomes one extra keyword, untrimmed, after the selected ones.
                    if (edtInputKeywords.getText().toString().trim().length() > 0) {
                        Keyword k = new Keyword();
                        k.name = edtInputKeywords.getText().toString();
                        myLstKeywords.add(k);
                    }
                    form.keywords = myLstKeywords;
                    // A preset sends 1 or 3, and a custom date sends the day count set by
                    // writeSelectedDate.
                    form.expire_day = leftExpireDays;

                    // A component without a server id makes the submit wait. Those that failed or
                    // never started are uploaded again and marked Uploading so uploadPic's
                    // callbacks count them.
                    for (Component c : myComponents) {
                        if (c.component_id == 0) {
                            needWaitingUpload = true;
                        }
                        if (c.getLocalStatus() == Component.LocalStatus.UploadFailed
                                || c.getLocalStatus() == Component.LocalStatus.WaitingForUploading) {
                            uploadPic(new File(c.filePath), c.filePath);
                            c.setLocalStatus(Component.LocalStatus.Uploading);
                        }
                    }

                    // If images are still missing ids, the form waits in a non-cancelable dialog.
                    // uploadPic's success handler calls myDialog.submit once every component has
                    // an id.
                    if (needWaitingUpload) {
                        myDialog = new WatitingUploadDialog(form);
                        myDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                clickSubmit = false;
                            }
                        });
                        // Back presses cannot close it; only the upload or submit callbacks
                        // dismiss it.
                        myDialog.setCancelable(false);
                        myDialog.show();
                    } else {
                        // Every component already has an id, so the form is sent at once.
                        submitForm(form);
                    }
                }
            }
        }
    }

    /**
     * Picker result: adds a component for each path not chosen before and starts uploads for files
     * that exist, and drops those no longer chosen. The picker's list then becomes the new selection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing happens unless the result is RESULT_OK for one of the two request codes.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == mySelectPicRequestCode) {

            // data is read without a null check; the picker must return its PhotoPickerResult
            // under this key.
            PhotoPickerResult parcelableExtra = data.getParcelableExtra("SELECTED_PHOTOS_V2");
            ArrayList<String> imagePathList = parcelableExtra.getPathList();
            if (null != imagePathList) {
                for (String fileName : imagePathList) {
                    // Paths that are already selected keep their existing component; only new
                    // paths become components.
                    if (!mySelectedPicList.contains(fileName)) {

                        Component c = new Component();
                        c.filePath = fileName;
                        File f = new File(fileName);
                        // Only a file that exists starts an upload and is marked Uploading. Any
                        // other path is added with its default status, and submit retries it if
                        // that status is WaitingForUploading or UploadFailed.
                        if (f.exists()) {
                            uploadPic(f, fileName);
                            c.setLocalStatus(Component.LocalStatus.Uploading);
                        }
                        // The index grows by one for each new photo, so every photo gets a higher
                        // index than those before it.
                        photoIndex++;
                        c.index = photoIndex;
                        myComponents.add(c);

                    }
                }
                // The saved camera photo is added to the returned list so the removal loop below
                // does not drop it.
                if (!"".equals(myTakePhotoFilePath)) {
                    //如果本地拍照的条目存在，要放到list<string>中
                    imagePathList.add(myTakePhotoFilePath);
                }
                // Photos unchecked in the picker leave the form too; loaded ones are keyed by url.
                for (Component c : new ArrayList<Component>(myComponents)) {
                    if (!imagePathList.contains(c.filePath != null ? c.filePath : c.cs_url)) {
                        removeComponent(c);
                    }
                }
                // The picker's list, plus any camera path, becomes the selection passed to the
                // next picker call.
                mySelectedPicList = imagePathList;
            }
            //数据源改变，提交适配器更新
            myPhotosAdapter.setListRefresh(myComponents);
            // Setting the adapter again redraws the grid with the refreshed list.
            gvMyPhotos.setAdapter(myPhotosAdapter);
            // The add icon fades out over 1500 ms, and when the fade ends the grid takes its
            // place.
            ivSelectPhoto.animate().alpha(0).setDuration(1500).setListener(new AnimatorListenerAdapter() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    ivSelectPhoto.setVisibility(View.GONE);
                    gvMyPhotos.setVisibility(View.VISIBLE);
                    ivSelectPhoto.animate().setListener(null);
                }
            });
            // An empty selection shows the add icon again right away and hides the grid.
            if (mySelectedPicList.size() == 0) {
                ivSelectPhoto.setVisibility(View.VISIBLE);
                gvMyPhotos.setVisibility(View.GONE);
            }

        } else if (resultCode == RESULT_OK && requestCode == myTakePhotoRequestCode) {
            // The image comes from the returned Uri when there is one; otherwise from the Bitmap
            // in the "data" extra. A failed read is logged and leaves fileName empty.
            String fileName = "";
            Bundle extras = data.getExtras();
            Uri mImageCaptureUri = data.getData();
            if (mImageCaptureUri != null) {
                try {
                    Bitmap image = MediaStore.Images.Media.getBitmap(getContentResolver(), mImageCaptureUri);
                    if (image != null) {
                        fileName = SaveFile.saveFile(image);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (extras != null) {
                Bitmap image = extras.getParcelable("data");
                if (image != null) {
                    fileName = SaveFile.saveFile(image);
                }
            }

            // Remembered so the next picker result keeps this photo selected.
            myTakePhotoFilePath = fileName;
            Component c = new Component();
            c.filePath = fileName;
            c.isTakePhotoOrOnNet = true;
            myComponents.add(c);
            //设置最大照片数变化
            maxCanSelect = maxCanSelect - 1;

            // The photo is shown in the grid at once, without the fade used for picker results.
            ivSelectPhoto.setVisibility(View.GONE);
            gvMyPhotos.setVisibility(View.VISIBLE);

            //数据源改变，提交适配器更新
            myPhotosAdapter.setListRefresh(myComponents);
            gvMyPhotos.setAdapter(myPhotosAdapter);
            File f = new File(fileName);

            // Uploads start right away, matched back to the component by fileName.
            uploadPic(f, fileName);
        }
    }

    /**
     * Sends the form on a background command. An existing bbmInfo turns it into an update that
     * carries the stored help or sale id; otherwise a new post is created. On success it notifies
     * the list observers and finishes the screen.
     */
    private void submitForm(final BBMInfo form) {
        // Cleared before the request, so upload callbacks that arrive while the request is in
        // flight do not send the form again.
        clickSubmit = false;
        postCommand(new RequestCommand<Object>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Object execute() throws Exception {
                BBMInfo info;
                // Type 1 uses the help endpoints and every other type the sale endpoints, the same
                // split as onBaseCreate.
                if (bbmPusblishType == 1) {
                    if (bbmInfo != null) {
                        form.setHelp_id(bbmInfo.getHelp_id());
                        info = new UploadFileDao().updateHelp(form);
                    } else {
                        info = new UploadFileDao().submitHelp(form);
                    }
                } else {
                    if (bbmInfo != null) {
                        form.setSale_id(bbmInfo.getSale_id());
                        info = new UploadFileDao().updateSale(form);
                    } else {
                        info = new UploadFileDao().submitSale(form);
                    }
                }
                return info;
            }
        }, new CommandCallback<Object>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(Object result) {
                // The returned BBMInfo goes to the detail screen under "bbm_info". A null result
                // does nothing, so the screen and any dialog stay open.
                Intent intent = new Intent(context, BBMDetailActivity.class);
                if (result != null) {
                    // Edits return the result to the caller through setResult. New posts open the
                    // detail screen with a type extra.
                    if (bbmInfo != null) {//发布编辑后的信息
                        if (bbmPusblishType == 1) {
                            BBMInfo data = (BBMInfo) result;
                            intent.putExtra("bbm_info", data);
                            BBMObservable.getInstance().setChanged();// 标记数据已改变
                            BBMObservable.getInstance().notifyObservers(MainListFragment.TYPE_SEEKHELP);// 通知观察者，被观察者状态发生改变
                        } else {
                            BBMInfo bbm = (BBMInfo) result;
                            intent.putExtra("bbm_info", bbm);
                            BBMObservable.getInstance().setChanged();// 标记数据已改变
                            BBMObservable.getInstance().notifyObservers(MainListFragment.TYPE_SELL);// 通知观察者，被观察者状态发生改变
                        }
                        // Gives the edited post back to the screen that started this one.
                        setResult(RESULT_OK, intent);
                    } else { //发布新的信息
                        if (bbmPusblishType == 1) {
                            BBMInfo data = (BBMInfo) result;
                            intent.putExtra("bbm_info", data);

                            intent.putExtra(BBMDetailActivity.TPYE, BBMDetailActivity.TPYE_SEEKHELP);
                            BBMObservable.getInstance().setChanged();// 标记数据已改变
                            BBMObservable.getInstance().notifyObservers(MainListFragment.TYPE_SEEKHELP);// 通知观察者，被观察者状态发生改变
                        } else {
                            BBMInfo bbm = (BBMInfo) result;
                            intent.putExtra("bbm_info", bbm);
                            intent.putExtra(BBMDetailActivity.TPYE, BBMDetailActivity.TPYE_NOTSKILL);
                            BBMObservable.getInstance().setChanged();// 标记数据已改变
                            BBMObservable.getInstance().notifyObservers(MainListFragment.TYPE_SELL);// 通知观察者，被观察者状态发生改变
                        }
                        // Starts the detail screen, whose type is set by the extra above.
                        startActivity(intent);
                    }
                    // Closes the waiting dialog when the form went through it; its dismiss
                    // listener clears clickSubmit.
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    //销毁当前Activity
                    finish();
                }
            }

            @Override
            public void onFail(Exception e) {
                Toast.makeText(PublishActivity.this.context, e.getMessage(), Toast.LENGTH_SHORT).show();
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                notRepeat = false;
                needWaitingUpload = false;
            }
        });
    }

    /**
     * Uploads the scaled copy from getimage, not the original file. filePath is the local path
     * used to match the result to its components.
     */
    private void uploadPic(final File f, final String filePath) {
        // Uploads one image on a background command and writes the returned component_id to each
        // component whose filePath matches. It then checks whether every component has an id, so a
        // waiting submit can go ahead.
        postCommand(new RequestCommand<Object>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Object execute() throws Exception {
                // The scaled copy from getimage is uploaded; the File argument f is not used in
                // the request.
                return new UploadFileDao().uploadPic(getimage(filePath));
            }
        }, new CommandCallback<Object>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(Object result) {
                Component data = (Component) result;
                int hasIdCount = 0;
                boolean noneUploading = true;
                // Each pass marks components that have an id as Uploaded and counts them.
                // noneUploading becomes false if any component without an id is still Uploading.
                for (Component c : myComponents) {
                    // Components restored in edit mode have no filePath, so they never match here.
                    if (filePath.equals(c.filePath)) {
                        c.component_id = data.component_id;
                    }
                    // For example, with 3 components of which 2 have ids and 1 is still Uploading,
                    // hasIdCount is 2 and noneUploading is false, so the handler below does
                    // nothing.
                    if (c.component_id > 0) {
                        c.setLocalStatus(Component.LocalStatus.Uploaded);
                        hasIdCount++;
                    } else if (c.getLocalStatus() == Component.LocalStatus.Uploading) {
                        noneUploading = false;
                    }
                }

                // The form is sent only when every component has an id, a waiting dialog exists
                // and a submit is pending. Otherwise the ids just wait for the next submit; the
                // waiting dialog closes once no other upload is still running, as in onFail.
                if (myComponents != null && hasIdCount == myComponents.size()) {
                    //所有的都已提交了
                    if (myDialog != null && clickSubmit) {
                        myDialog.submit();
                    }
                } else if (noneUploading && myDialog != null) {
                    myDialog.dismiss();
                }
            }

            @Override
            public void onFail(Exception e) {
                // Marks the failed file, then checks whether any other upload is still Uploading;
                // if none is, the waiting dialog is closed.
                boolean allFailed = true;
                for (Component c : myComponents) {
                    if (filePath.equals(c.filePath)) {
                        c.setLocalStatus(Component.LocalStatus.UploadFailed);
                    }

                    if (c.getLocalStatus() == Component.LocalStatus.Uploading) {
                        allFailed = false;
                    }
                }

                // If any upload is still running, the dialog stays open, because a later success
                // may still complete every id.
                if (allFailed) {
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                }

                String msg = e.getMessage();
                // An empty exception message is replaced with the generic connection-failed
                // string.
                if (TextUtils.isEmpty(msg)) {
                    msg = getResources().getString(R.string.waf_status_network_connection_failed);
                }

                Toast.makeText(PublishActivity.this.context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Called by the photo adapter when a photo is deleted. It removes the component, gives back a
     * slot when the photo came from edit mode or the camera, and drops its path from the picker
     * selection.
     */
    @Override
    public void removeComponent(Component component) {//提供查看大图或者删除的bean
        if (myComponents != null && myComponents.size() > 0) {
            myComponents.remove(component);
        }
        // Only components with isTakePhotoOrOnNet give a slot back, matching the decrements in
        // initEditMode and the camera branch.
        if (component != null && component.isTakePhotoOrOnNet) {
            maxCanSelect++;
        }
        // With no photos left, the grid is hidden and the add icon fades back in over 500 ms.
        if (myComponents != null && myComponents.size() <= 0) {
            gvMyPhotos.setVisibility(View.GONE);
            ivSelectPhoto.setVisibility(View.VISIBLE);
            ivSelectPhoto.animate().alpha(1).setDuration(500);
        }
        //更新本地文件
        if (mySelectedPicList != null && mySelectedPicList.size() > 0 && component != null) {
            // The path is keyed by filePath, or cs_url for photos restored in edit mode, the same
            // key onActivityResult uses.
            mySelectedPicList.remove(component.filePath != null ? component.filePath : component.cs_url);
        }
    }

    //日历选择日期后回调
    @Override
    public void writeSelectedDate(String date) {
        // Handles the date picked in the calendar popup. A date that is not after now is rejected
        // with a toast. Otherwise the date is shown and leftExpireDays becomes the whole days from
        // today to that day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date1 = sdf.parse(date);
            // The date parses as midnight at the start of that day, so picking today is already in
            // the past and is rejected.
            if (date1.getTime() <= System.currentTimeMillis()) {
                Toast.makeText(this, R.string.bbm_publish_date_wrong, Toast.LENGTH_LONG).show();
            } else {
                tvLimitInputDate.setText(date);
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                try {
                    // The end of the chosen day is parsed and compared with now by calendar date.
                    Date d1 = sdf1.parse(tvLimitInputDate.getText().toString() + " 23:59:59");
                    // For example, picking the day after tomorrow gives daysBetween 2, so
                    // expire_day is sent as 2.
                    long dateLimit = daysBetween(new Date(), d1);
                    // A count of 0 changes nothing, so leftExpireDays stays 0 and the options keep
                    // their colours.
                    if (dateLimit > 0) {
                        leftExpireDays = (int) dateLimit;
                        tvLimitOne.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
                        tvLimitOne.setTextColor(getResources().getColor(R.color.bbm_grey));
                        tvLimitThree.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
                        tvLimitThree.setTextColor(getResources().getColor(R.color.bbm_grey));
                        tvLimitCustom.setBackgroundResource(R.drawable.bbm_textview_yellow_bg);
                        tvLimitCustom.setTextColor(getResources().getColor(R.color.bbm_yellow));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置自定义布局，自定义布局，leftExpireDays默认是0
     */
    private void setCustomLimitLayout() {
        // Greys the two presets and swaps in the custom row. The custom option's own colours are
        // left as they are.
        leftExpireDays = 0;
        tvLimitOne.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
        tvLimitOne.setTextColor(getResources().getColor(R.color.bbm_grey));
        tvLimitThree.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
        tvLimitThree.setTextColor(getResources().getColor(R.color.bbm_grey));
        llCustomLimit.setVisibility(View.VISIBLE);
        llSelectTimeLimit.setVisibility(View.GONE);
    }

    /**
     * Highlights an expiry option from the time left until timeInMillis. Below one day highlights
     * the one-month option. More than two and up to three days highlights the three-month option.
     * From one to two days, or more than three, opens the custom row with limitDate. Nothing
     * changes if the time is already past.
     */
    private void setTvLimitHighlight(long timeInMillis, String limitDate) {
        //根据timeInMillis时间，判断选中第一项、第二项，或者都不是，自定
        //timeInMillis单位是毫秒
        long currentTimeInMillis = Calendar.getInstance().getTimeInMillis();
        long ret = timeInMillis - currentTimeInMillis;

        // ret is in milliseconds. For example, 2.5 days ahead gives about 216,000,000, which is
        // above 2 days and not above 3, so the three-month option is highlighted.
        if (ret > 0) {
            // Exactly one day also falls here, because the test uses >=, so the custom row is
            // shown.
            if (ret >= ONEDAY_MILLISECOND && (ret <= ONEDAY_MILLISECOND * 2 || ret > 3 * ONEDAY_MILLISECOND)) {
                setCustomLimitLayout();
                tvLimitInputDate.setText(limitDate);
                tvLimitCustom.setBackgroundResource(R.drawable.bbm_textview_yellow_bg);
                tvLimitCustom.setTextColor(getResources().getColor(R.color.bbm_yellow));
            } else {
                llCustomLimit.setVisibility(View.GONE);
                llSelectTimeLimit.setVisibility(View.VISIBLE);
                // In this branch ret is either under one day or above two days, so the else-if
                // always matches when the first test fails.
                if (ret <= ONEDAY_MILLISECOND) {
                    tvLimitOne.setBackgroundResource(R.drawable.bbm_textview_yellow_bg);
                    tvLimitOne.setTextColor(getResources().getColor(R.color.bbm_yellow));
                    tvLimitThree.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
                    tvLimitThree.setTextColor(getResources().getColor(R.color.bbm_grey));
                } else if (ret > ONEDAY_MILLISECOND) {
                    tvLimitOne.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
                    tvLimitOne.setTextColor(getResources().getColor(R.color.bbm_grey));
                    tvLimitThree.setBackgroundResource(R.drawable.bbm_textview_yellow_bg);
                    tvLimitThree.setTextColor(getResources().getColor(R.color.bbm_yellow));
                }
            }
        }
    }

    /**
     * Counts whole calendar days from smdate to bdate after dropping the time of day from both. It
     * is negative when bdate comes first. A parse error is only logged, and the dates keep their
     * time of day.
     */
    public static int daysBetween(Date smdate, Date bdate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // A round trip through yyyy-MM-dd moves each date to local midnight. For example,
            // 15:00 today and 23:59 tomorrow become two midnights one day apart, so the result is
            // 1.
            smdate = sdf.parse(sdf.format(smdate));
            bdate = sdf.parse(sdf.format(bdate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(smdate);
        long time1 = cal.getTimeInMillis();
        cal.setTime(bdate);
        long time2 = cal.getTimeInMillis();
        // The division drops any part day.
        long between_days = (time2 - time1) / ONEDAY_MILLISECOND;

        // The long day count is turned into an int through its decimal text; a count outside int
        // range would throw NumberFormatException.
        return Integer.parseInt(String.valueOf(between_days));
    }


    /**
     * Decodes srcPath scaled down against the screen size, then hands the bitmap to compressImage,
     * which writes the copy that is uploaded.
     */
    private File getimage(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //只读取图片尺寸，不加载像素
        newOpts.inJustDecodeBounds = true;
        // The first decode only fills outWidth and outHeight, so no pixel memory is used.
        BitmapFactory.decodeFile(srcPath, newOpts);//此时返回bm为空

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        //按屏幕尺寸缩放
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The screen size sets the scale; the integer ratios below round down.
        int ww = wm.getDefaultDisplay().getWidth();//屏幕宽
        int hh = wm.getDefaultDisplay().getHeight();//屏幕高
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be;
        // The larger whole-number ratio wins and is doubled. For example, a 4000x3000 image on a
        // 1080x1920 screen gives 3 against 1, so be is 6. The decoder may round this down to a
        // power of two.
        if (newOpts.outWidth / ww > newOpts.outHeight / hh) {//如果宽度大的话根据宽度固定大小缩放
            be = newOpts.outWidth / ww;
            be = be * 2;
        } else {//如果高度高的话根据高度固定大小缩放
            be = newOpts.outHeight / hh;
            be = be * 2;
        }
        // Images not larger than the screen give a ratio of 0, so they are decoded at full size
        // with be 1.
        if (be <= 0) {
            be = 1;
        }
        newOpts.inSampleSize = be;//设置缩放比例
        //重新读入图片,注意此时已经把options.inJustDecodeBounds 设回false了
        Bitmap bitmap1 = BitmapFactory.decodeFile(srcPath, newOpts);

        // The bitmap from the second decode is used with no null check, so an unreadable file
        // makes compressImage fail.
        return compressImage(bitmap1, srcPath);//压缩好比例大小后再进行质量压缩
    }

    /**
     * Writes the bitmap as JPEG to a new file in cacheDir, named by the current time in
     * milliseconds and the source file's name. It then recycles the bitmap, so callers must not use it afterwards. Write
     * errors are only logged, and the File is returned either way.
     */
    private File compressImage(Bitmap image, String srcPath) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        int options;
        float size = baos.toByteArray().length / 1024 / 1024;
        if (size > 1) {
            int i = (int) size;
            options = 100 / (i * 2);
        } else if (size <= 0) {
            options = 100;
        } else {
            options = 80;
        }
        image.compress(Bitmap.CompressFormat.JPEG, options, baos); //质量压缩，把压缩后的数据存放到baos中
        // Creates the cache folder if needed; mkdir makes only the last folder level, and its
        // result is not checked.
        File dir = new File(cacheDir);
        if (!dir.exists()) {
            dir.mkdir();
        }
        // The millisecond prefix keeps repeated uploads of the same source from reusing a file
        // name.
        File file = new File(cacheDir + "/" + System.currentTimeMillis() + "_" + new File(srcPath).getName() + ".jpg");
        FileOutputStream fos = null;
        try {
            //使用FileOutputStream来讲文件输出到SD卡中
            fos = new FileOutputStream(file);
            baos.writeTo(fos);//写入一个输出流中
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();//关闭流
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        image.recycle();
        return file;
    }

    /**
     * Holds the built form while image uploads finish. uploadPic's success handler calls submit
     * once every component has an id, and its handlers dismiss it when uploads stop without
     * completing.
     */
    private class WatitingUploadDialog extends Dialog {

        private BBMInfo myForm;

        public WatitingUploadDialog(BBMInfo form) {
            // Built on the activity context with the centred dialog style.
            super(PublishActivity.this.context, R.style.bbm_center_dialog);
            myForm = form;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.bbm_select_pic_dialog);
            DisplayMetrics dm = new DisplayMetrics();
            PublishActivity.this.context.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // The dialog is 206/292 of the screen width; for example, 1080 pixels gives 1080 * 206
            // / 292 = 761.
            lp.width = width * 206 / 292;
            getWindow().setAttributes(lp);
            // Together with setCancelable(false) in submit, neither outside touches nor back
            // presses close it.
            this.setCanceledOnTouchOutside(false);
            // Clears the repeat guard when the dialog is first created, so submit accepts a new
            // attempt after this point.
            notRepeat = false;
        }

        /**
         * Sends the stored form through submitForm; reached from uploadPic's success handler.
         */
        public void submit() {
            submitForm(myForm);
        }
    }
}
