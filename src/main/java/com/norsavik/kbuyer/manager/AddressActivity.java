/*
 * Shows the signed-in user's delivery addresses and lets the user add, edit, delete or choose a
 * default one; when opened from the shopping flow, leaving the screen hands the first address back
 * to the caller. `onCreate` sets `MainApp.UUID` from the saved login info before the first
 * `getAddress`, and every request that needs it reads it from there. Every successful add, edit,
 * delete or set-default request calls `getAddress`, which refetches the list and rebuilds the
 * adapter. The form's four fields are copied into `name`, `addr`, `call` and `mailCode` before a
 * request is built. The `toEdit` and `isEditing` flags decide whether a button opens the form,
 * adds an address or updates one.
 */
package com.norsavik.kbuyer.manager;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norsavik.kbuyer.BaseActivity;
import com.norsavik.kbuyer.MainApp;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.adapter.ListAddressAdapter;
import com.norsavik.kbuyer.bean.AddressBean;
import com.norsavik.kbuyer.bean.rtnBean.AddressRtn;
import com.norsavik.kbuyer.login.model.Callback;
import com.norsavik.kbuyer.utils.FileUtils;
import com.norsavik.kbuyer.utils.PrefUtils;
import com.norsavik.kbuyer.utils.RequestUtils;
import com.norsavik.kbuyer.utils.RtnUtil;
import com.norsavik.kbuyer.utils.ToastUtils;
import com.norsavik.kbuyer.view.ClearEditText;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public class AddressActivity extends BaseActivity {

    @BindView(R.id.server_iv_back)
    ImageView serverIvBack;
    @BindView(R.id.btn_add)
    public Button btnAdd;
    @BindView(R.id.address_listview)
    ListView addressListview;
    @BindView(R.id.tv_name)
    public ClearEditText tvName;
    @BindView(R.id.tv_address)
    public ClearEditText tvAddress;
    @BindView(R.id.tv_call)
    public ClearEditText tvCall;
    @BindView(R.id.tv_youbian)
    public ClearEditText tvMailcode;
    @BindView(R.id.list_address_item_confirm)
    public Button btnConfirmNew;
    @BindView(R.id.layout_edit)
    FrameLayout layoutEdit;


    @BindView(R.id.spring_view)
    SpringView springView;
    @BindView(R.id.btn_edit)
    public Button btnEdit;

    @BindView(R.id.iv_reload)
    ImageView ivReload;
    @BindView(R.id.tv_reload)
    TextView tvReload;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.ll_reload)
    LinearLayout llReload;
    @BindView(R.id.pb)
    FrameLayout pb;
    /**
     * Starts true and is flipped by every `setLayout` call, so it stays false while the form is
     * open only as long as open and close calls alternate.
     */
    private boolean toEdit = true;
    /**
     * Set by other code and by `editAddress`; when true, the confirm button sends an update
     * instead of an add.
     */
    public boolean isEditing = false;
    private ListAddressAdapter adapter;

    private List<AddressBean> addrList = new ArrayList<>();
    /**
     * Sent as the `defaultaddr` value of an add request; `postAddr` sets it to "0" before each
     * add, so new addresses are posted as non-default.
     */
    public String postDefaAddr = "1";
    /**
     * True only when the starting intent has `shop` equal to "addr"; it makes the back actions
     * return an address instead of just closing.
     */
    public boolean isShopping = false;
    /**
     * Picks the result code handed back in shopping mode: 2 when true, 1 when false.
     */
    public boolean isNew = false;
    private RotateAnimation rotateAnimation;
    /**
     * Identifies the address sent with an update request; nothing in this class assigns it.
     */
    public String daid;
    private String name;
    private String addr;
    private String call;
    private String mailCode;
    /**
     * The `original*` fields are compared with the form by `editAddress` to detect an unchanged
     * edit; nothing in this class assigns them.
     */
    public String originalName;
    public String originalAddr;
    public String originalCall;
    public String originalMailCode;//全局变量修改的初始值
    @BindView(R.id.fl_btn)
    FrameLayout flBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        // Keeps only the part before the first comma of the stored login info; a string with no
        // comma is used whole.
        MainApp.UUID = FileUtils.readLoginInfo(AddressActivity.this)
                .split(",")[0];

        String shoping = getIntent().getStringExtra("shop");
        // Only the exact extra value "addr" turns on shopping mode; in that case the `isdeal`
        // extra is also read, and "yes" selects result code 2.
        if (shoping != null && "addr".equals(shoping)) {
            isShopping = true;
            if (getIntent().getStringExtra("isdeal").equals("yes")) {
                isNew = true;
            } else {
                isNew = false;
            }
        } else {
            isShopping = false;
        }
        System.out.println("哪来的" + isShopping + "," + shoping);
        getAddress();

        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new DefaultHeader(this));
        springView.setFooter(new DefaultFooter(this));
        springView.setGive(SpringView.Give.BOTH);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh is disabled until the fetch ends; every callback of `getAddress`
                // re-enables it.
                springView.setEnable(false);
                getAddress();
            }

            @Override
            public void onLoadmore() {
                // Nothing is paged, so a load-more gesture just closes the footer at once.
                springView.onFinishFreshAndLoad();
            }
        });

    }

    public void getAddress() {
        // The old list is emptied before the request, so until the response arrives a back press
        // in shopping mode sees zero addresses.
        addrList.clear();
        Map<String, String> map = new HashMap<>();
        map.put("uuid", MainApp.UUID);
        RequestUtils.postString(getApplication(), map, "deliveryaddrlist", new Callback() {
            @Override
            public void success(String result) {
                Log.i("order", "用户地址列表" + result);
                if (RtnUtil.getCode(result) == 1) {
                    // Only a response with code 1 replaces the list and adapter; any other code
                    // leaves the emptied list and the old adapter in place.
                    parseAddr(result);
                }
                springView.setEnable(true);
                springView.onFinishFreshAndLoad();
                // The progress view is hidden only here; the failure and cancel callbacks leave it
                // as it is.
                pb.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                springView.setEnable(true);
                springView.onFinishFreshAndLoad();
            }

            @Override
            public void onCancelled(String cancelledException) {
                springView.setEnable(true);
                springView.onFinishFreshAndLoad();
            }
        });
    }

    private void parseAddr(String result) {
        Gson gson = new Gson();
        // Replaces the list object instead of filling it, so the adapter built below holds this
        // new list.
        addrList = gson.fromJson(result, AddressRtn.class).getRtnData();//获得用户地址列表
        if (addrList.size() == 0) {
            llReload.setVisibility(View.GONE);
            ToastUtils.showToast(AddressActivity.this, "当前没有地址信息");
            initReload(true);
        } else {
            llReload.setVisibility(View.INVISIBLE);
            initReload(false);
            //保存第一条地址
            AddressBean first = addrList.get(0);
            // Stores the first address as "place,daid,phone,name"; for example place "X", daid
            // "7", phone "123" and name "Li" are stored as "X,7,123,Li".
            FileUtils.writeAddrInfo(AddressActivity.this, first.getPlace() + "," + first.getDaid() + "," + first.getPhone() + "," + first.getName());
        }
        // A fresh adapter is built on every fetch, so row views from an earlier adapter are not
        // reused.
        adapter = new ListAddressAdapter(AddressActivity.this, addrList);
        addressListview.setAdapter(adapter);
        addressListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    public void editAddress() {
        name = tvName.getText().toString().trim();
        addr = tvAddress.getText().toString().trim();
        call = tvCall.getText().toString().trim();
        mailCode = tvMailcode.getText().toString().trim();
        // originalName, originalAddr, originalCall and originalMailCode hold the values when
        // editing began; with nothing changed the screen stays in edit mode, so the shared
        // confirm button calls editAddress again.
        if (originalName.equals(name) && addr.equals(originalAddr) && call.equals(originalCall) && mailCode.equals(originalMailCode)) {
            ToastUtils.showToast(AddressActivity.this, "请修改内容");
            isEditing = true;
            return;
        }
        // All four fields must be non-empty after trimming; if one is blank the user gets a toast
        // and nothing is sent.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(call) && !TextUtils.isEmpty(addr) && !TextUtils.isEmpty(mailCode)) {
            // Cleared before the response arrives, so a later confirm press goes to `postAddr`
            // whatever the update's outcome.
            isEditing = false;
            Map<String, String> map = new HashMap<>();
            map.put("uuid", MainApp.UUID);
            map.put("name", name);
            map.put("place", addr);
            map.put("phone", call);
            map.put("postcode", mailCode);
            map.put("daid", daid);
            RequestUtils.postString(AddressActivity.this, map, "deliveryaddrupdate", new Callback() {
                @Override
                public void success(String result) {
                    System.out.println("修改地址:" + result);
                    if (RtnUtil.getCode(result) == 1) {
                        ToastUtils.showToast(AddressActivity.this, "修改成功");
                        // Closing the form also clears the name, address and phone fields and
                        // flips `toEdit` back.
                        setLayout(false);
                        getAddress();
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {

                }

                @Override
                public void onCancelled(String cancelledException) {

                }
            });

        } else {
            ToastUtils.showToast(AddressActivity.this, "内容不能为空");
        }
    }

    public void deleteAddress(String daid) {
        Map<String, String> map = new HashMap<>();
        map.put("daid", daid);
        RequestUtils.postString(AddressActivity.this, map, "deliveryaddrdel", new Callback() {
            @Override
            public void success(String result) {
                System.out.println("地址删除:" + result);
                // Deletion counts as done only when the code is 1 and the description is exactly
                // "success"; otherwise nothing changes and no message appears.
                if (RtnUtil.getCode(result) == 1 && RtnUtil.getDes(result).equals("success")) {
                    // Resets the shared selected-address index, since positions may shift once the
                    // list changes.
                    MainApp.addrPosition = -1;
                    ToastUtils.showToast(AddressActivity.this, "已删除");
                    getAddress();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }

            @Override
            public void onCancelled(String cancelledException) {

            }
        });

    }


    public void setDefaultAddr(String daid, ListAddressAdapter.ViewHolder holder) {
        Map<String, String> map = new HashMap<>();
        map.put("daid", daid);
        map.put("uuid", MainApp.UUID);
        RequestUtils.postString(AddressActivity.this, map, "deliveryaddrdefault", new Callback() {
            @Override
            public void success(String result) {
                Log.i("order", result + "默认地址");
                if (RtnUtil.getCode(result) == 1) {
                    // Ticks the row's checkbox at once; the refetch that follows then rebuilds
                    // every row from the server's data.
                    holder.checkbox.setChecked(true);
                    getAddress();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }

            @Override
            public void onCancelled(String cancelledException) {

            }
        });

    }

    @Override
    public void onClick(View v) {


    }

    @OnClick(R.id.server_iv_back)
    public void onViewClicked() {
        // While the form is open, back only closes it and stays on this screen.
        if (layoutEdit.getVisibility() == View.VISIBLE) {
            setLayout(false);
        } else {
            if (isShopping) {
                // With no addresses the user must confirm leaving, and that path sets no result.
                if (addrList.size() == 0) {
                    showExitAddrToshoping();
                } else {
                    Intent intent = new Intent();

                    Bundle bundle = new Bundle();

                    // Always returns the first address of the list, which `parseAddr` also saves
                    // to file.
                    bundle.putSerializable("bean", addrList.get(0));

                    intent.putExtras(bundle);
                    // Clears this app-wide flag before handing the result back.
                    MainApp.is_confirmdialog = false;
                    if (isNew) {
                        setResult(2, intent);

                    } else {
                        setResult(1, intent);

                    }

                    finish();
                    overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                }


            } else {
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        }

    }


    @OnClick({R.id.btn_add, R.id.btn_edit, R.id.list_address_item_confirm, R.id.ll_reload})
    public void onViewClicked(View view) {
        // The form is copied into the fields on every click, so `postAddr` and `editAddress` see
        // the current text.
        name = tvName.getText().toString().trim();
        addr = tvAddress.getText().toString().trim();
        call = tvCall.getText().toString().trim();
        mailCode = tvMailcode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.ll_reload:
                toLogin();
                break;
            case R.id.btn_add:
                // The form is opened only while `toEdit` is true; otherwise the same button
                // submits a new address.
                if (toEdit) {
                    setLayout(true);
                } else {
                    postAddr();
                }
                break;
            case R.id.btn_edit:
                editAddress();
                break;
            case R.id.list_address_item_confirm:

                // `isEditing` decides whether the shared confirm button updates the address being
                // edited or adds a new one.
                if (!isEditing) {
                    postAddr();
                } else {
                    editAddress();
                }

                break;
        }
    }

    private void toLogin() {
        // Logs in again with the username and password kept in the account preferences, plus the
        // client ID, then refetches the list.
        SharedPreferences sp = PrefUtils.getAccount(AddressActivity.this);
        String account = sp.getString("username", null);
        String password = sp.getString("pwd", null);
        Map<String, String> map = new HashMap<>();
        map.put("user", account);
        map.put("password", password);
        map.put("ClientID", MainApp.getCID());
        RequestUtils.postString(this, map, "login", new Callback() {
            @Override
            public void success(String result) {
                Log.i("addr", "地址重新登录" + result);
                if (RtnUtil.getCode(result) == 1) {
                    // `rotateAnimation` is built by `initReload(true)`, which runs after a fetched
                    // list comes back empty.
                    ivReload.startAnimation(rotateAnimation);
                    // Stops taps on the reload area while the refetch runs; `initReload` makes it
                    // clickable again.
                    llReload.setClickable(false);
                    getAddress();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }

            @Override
            public void onCancelled(String cancelledException) {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any returned intent with data puts its `addressinfo` text into the address field,
        // whatever the request and result codes.
        if (data != null) {
            String addrin = data.getStringExtra("addressinfo");
            ToastUtils.showToast(AddressActivity.this, addrin);
            tvAddress.setText(addrin);
        }
    }

    private void postAddr() {
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(addr) && !TextUtils.isEmpty(call) && !TextUtils.isEmpty(mailCode)) {
            // The class lists ASCII and full-width punctuation; finding any one of them anywhere
            // in the four joined fields rejects the input, so the address "No.5" fails because of
            // its '.'.
            String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(name + addr + call + mailCode);

            if (m.find()) {
                ToastUtils.showToast(AddressActivity.this, "不允许输入特殊符号");
                return;
            }
            postDefaAddr = "0";
            // Hidden with GONE before the request; success sets it to INVISIBLE, and failure or
            // cancel leaves it GONE.
            pb.setVisibility(View.GONE);
            Map<String, String> map = new HashMap<>();
            map.put("uuid", MainApp.UUID);
            map.put("name", name);
            map.put("place", addr);
            map.put("phone", call);
            map.put("postcode", mailCode);
            map.put("defaultaddr", postDefaAddr);
            RequestUtils.postString(AddressActivity.this, map, "deliveryaddradd", new Callback() {
                @Override
                public void success(String result) {
                    System.out.println("添加新地址:" + result);
                    pb.setVisibility(View.INVISIBLE);
                    // As with deletion, both code 1 and the description "success" are needed; any
                    // other reply shows the failure toast and keeps the form open.
                    if (RtnUtil.getCode(result) == 1 && RtnUtil.getDes(result).equals("success")) {
                        MainApp.addrPosition = -1;
                        ToastUtils.showToast(AddressActivity.this, "添加成功！");
                        getAddress();
                        setLayout(false);
                    } else {
                        ToastUtils.showToast(AddressActivity.this, "添加失败！");
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {

                }

                @Override
                public void onCancelled(String cancelledException) {

                }
            });
        } else {
            ToastUtils.showToast(AddressActivity.this, "信息不完整");
        }


    }

    /**
     * `showForm` true swaps the list for the form and turns off pull-to-refresh; false reverses
     * that, hides the edit button and resets the add button's label. Either call flips `toEdit`.
     */
    public void setLayout(boolean showForm) {
        if (showForm) {
            springView.setEnable(false);
            llReload.setVisibility(View.INVISIBLE);
            layoutEdit.setVisibility(View.VISIBLE);
            addressListview.setVisibility(View.INVISIBLE);
            btnAdd.setVisibility(View.INVISIBLE);
            toEdit = !toEdit;
        } else {
            springView.setEnable(true);
            layoutEdit.setVisibility(View.INVISIBLE);
            addressListview.setVisibility(View.VISIBLE);
            btnEdit.setVisibility(View.INVISIBLE);
            btnAdd.setVisibility(View.VISIBLE);
            btnAdd.setText("+添加新地址");
            toEdit = !toEdit;
            // Only the phone, address and name fields are cleared here; the postcode field keeps
            // its text.
            tvCall.setText("");
            tvAddress.setText("");
            tvName.setText("");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // The back key follows the same steps as the back icon in `onViewClicked`; every other key
        // falls through. The method returns false for all keys.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (layoutEdit.getVisibility() == View.VISIBLE) {
                    setLayout(false);
                } else {
                    if (isShopping) {
                        if (addrList.size() == 0) {
                            showExitAddrToshoping();
                        } else {
                            Intent intent = new Intent();

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bean", addrList.get(0));
                            intent.putExtras(bundle);

                            // Logs the phone number of the address being returned.
                            Log.i("marker", "电话：" + addrList.get(0).getPhone());
                            MainApp.is_confirmdialog = false;
                            if (isNew) {
                                setResult(2, intent);

                            } else {
                                setResult(1, intent);

                            }
                            finish();
                            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                        }


                    } else {
                        finish();
                        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                    }
                }

                break;

            default:
                break;
        }
        return false;
    }

    private void showExitAddrToshoping() {
        // A two-button warning: "取消" just hides the dialog, and "确定" closes the screen without
        // setting a result.
        LemonHello.getWarningHello("还没添加地址,确定退出?", "")
                .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide();
                    }
                }))
                .addAction(new LemonHelloAction("确定", Color.parseColor("#FFFF0000"), new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView view, LemonHelloInfo info, LemonHelloAction action) {
                        view.hide();
                        finish();
                        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                    }
                }))

                .show(AddressActivity.this);
    }


    /**
     * Left empty; nothing on this screen reacts to text changes.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }


    /**
     * 初始化刷新
     *
     * @param listEmpty 地址列表为空时为 true
     */
    private void initReload(boolean listEmpty) {
        // On an empty list this builds the spin used by `toLogin`: 0 to 360 degrees around the
        // icon's centre, once, linear, over 500 ms, holding its last frame.
        if (listEmpty) {
            llReload.setVisibility(View.GONE);
            rotateAnimation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setDuration(500);
            rotateAnimation.setRepeatCount(0);
            rotateAnimation.setInterpolator(new LinearInterpolator());
        } else {
            // A non-empty fetch shows the "已更新" toast, pull-to-refresh included.
            ToastUtils.showToast(AddressActivity.this, "已更新");
            llReload.setVisibility(View.INVISIBLE);
        }

        // Both branches make the reload area clickable again and stop any spin still running on
        // the icon.
        llReload.setClickable(true);
        ivReload.clearAnimation();//寻找有没有关于这个动画的行为，有的话清除

    }
}
