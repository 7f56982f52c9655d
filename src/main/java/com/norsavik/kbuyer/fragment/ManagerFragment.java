/*
 * Builds the account page. It has a header that shows the logged-in nickname or phone with avatar,
 * or a login prompt, plus a grid of shortcuts and entries for service, settings, about and logout.
 * Login state comes from the FileUtils login record, "id,flag", where flag "true" means logged in;
 * user data is a comma-separated record with the nickname first and the phone third. onCreateView
 * and onResume both apply this state, so the header refreshes after the page comes back into view.
 * Logout overwrites both records and opens the login page.
 */
package com.norsavik.kbuyer.fragment;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.norsavik.kbuyer.MainApp;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.adapter.ManagerGridAdapter;
import com.norsavik.kbuyer.login.LoginActivity;
import com.norsavik.kbuyer.manager.AboutUsActivity;
import com.norsavik.kbuyer.manager.AddressActivity;
import com.norsavik.kbuyer.manager.CollectActivity;
import com.norsavik.kbuyer.manager.CommentActivity;
import com.norsavik.kbuyer.manager.RecentReadActivity;
import com.norsavik.kbuyer.manager.ServerActivity;
import com.norsavik.kbuyer.manager.SettingActivity;
import com.norsavik.kbuyer.manager.TicklingActivity;
import com.norsavik.kbuyer.manager.UserInfoActivity;
import com.norsavik.kbuyer.march.ui.OrderActivity;
import com.norsavik.kbuyer.utils.Cleaner;
import com.norsavik.kbuyer.utils.DataCleanManager;
import com.norsavik.kbuyer.utils.FileUtils;
import com.norsavik.kbuyer.utils.PrefUtils;
import com.norsavik.kbuyer.utils.RegexCheck;
import com.norsavik.kbuyer.utils.ToastUtils;
import com.norsavik.kbuyer.utils.UrlFactory;
import com.norsavik.kbuyer.view.CircleImageView;
import com.norsavik.kbuyer.view.JMGridView;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public class ManagerFragment extends BaseFragment {

    /**
     * Labels and icons pair by index, twelve each. Positions 0 to 9 match the cases in
     * ManagerGridListener, so adding an item means editing both arrays and that switch together.
     * The last two cells have empty labels and no case.
     */
    private String[] img_text = { "收货地址", "我的评论", "开通会员","我的订单","最近浏览",
            "我的收藏","意见反馈", "通用设置","服务中心", "关于我们", "", "" };
    private int[] imgs = { R.mipmap.icon_app_address, R.mipmap.icon_app_comment,
            R.mipmap.icon_app_insider, R.mipmap.icon_app_oder, R.mipmap.icon_app_recent,R.mipmap.icon_app_collect,
            R.mipmap.icon_server_center,R.mipmap.icon_setting,R.mipmap.icon_server_center,R.mipmap.icon_about_us, R.mipmap.icon_clarity,R.mipmap.icon_clarity };


    @BindView(R.id.manager_user)
    CircleImageView managerUser;
    @BindView(R.id.manager_tv_login)
    TextView managerTvLogin;
    @BindView(R.id.manager_gridview)
    JMGridView managerGridview;
    @BindView(R.id.login_layout)
    LinearLayout loginLayout;
    @BindView(R.id.unlogin_layout)
    LinearLayout unLoginLayout;
    @BindView(R.id.manager_service_center)
    RelativeLayout managerServiceCenter;
    @BindView(R.id.manager_common_setting)
    RelativeLayout managerCommonSetting;
    @BindView(R.id.manager_about_us)
    RelativeLayout managerAboutUs;
    @BindView(R.id.manager_tv_exit)
    TextView managerTvExit;
    Unbinder unbinder;
    /**
     * The login record split on commas: [0] is the user id copied to MainApp.UUID, and [1] is
     * "true" when logged in.
     */
    private String[] splitLogin;
    private String fileUuid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates fragment_manager and sets mActivity, which the FileUtils reads
        // below need. Binding must happen on the returned view before any bound field is used.
        View onCreateView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, onCreateView);
        // Reading [1] below needs at least two comma-separated fields; the "null,false" record
        // written by logout still gives two.
        splitLogin = FileUtils.readLoginInfo(mActivity).split(",");

        //创建的时候先设置默认头像
        managerUser.setImageResource(R.mipmap.icon_unlogin);

        if(splitLogin[1].equals("true")){//已经登录
            setLayout(true);
            //设置头像
            SharedPreferences iconInfo = PrefUtils.getIconInfo(mActivity);
            String iconurl = iconInfo.getString("iconurl","");
            // An empty stored path means no avatar was set, so the default stays. Otherwise the
            // path is appended to UrlFactory.img and loaded with the memory cache in use.
            if(!iconurl.equals("")){
                Glide.with(getActivity()).load(UrlFactory.img+iconurl).skipMemoryCache(false).into(managerUser);
            }
            //设置昵称或手机号
            String[] splitUser = FileUtils.readUserInfo(mActivity).split(",");
            // This overwrites the text setLayout(true) just took from field [1]. A user record
            // "nick,x,13800000000" shows "nick"; ",x,13800000000" shows the number as formatted by
            // RegexCheck.phoneMob.
            if(!splitUser[0].equals("")){//昵称不为空就显示昵称
                managerTvLogin.setText(splitUser[0]);
            }else{//显示手机号
                managerTvLogin.setText(RegexCheck.phoneMob(splitUser[2]));
            }

                //获取那当前要操作的用户uuid
                fileUuid= splitLogin[0];
                // Only this path sets MainApp.UUID; onResume does not refresh it.
                MainApp.UUID= fileUuid;



        }else{
            setLayout(false);
        }

        //设置中间网格
        ManagerGridAdapter managerGridAdapter = new ManagerGridAdapter(img_text, imgs, mActivity);
        managerGridview.setAdapter(managerGridAdapter);
        managerGridview.setOnItemClickListener(new ManagerGridListener());
        try {
            // A failure to size the cache is only printed, and totalCacheSize keeps its previous
            // value.
            MainApp.totalCacheSize = DataCleanManager.getTotalCacheSize(mActivity);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return onCreateView;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_manager;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((ManagerGridAdapter) managerGridview.getAdapter()).cancel();
        unbinder.unbind();
    }

    private class ManagerGridListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Positions follow the order of img_text. Position 2 only shows a "not yet available"
            // toast, and positions 10 and 11 match no case, so tapping them does nothing.
            switch(position){
                case 0://收货地址
                    startPage(AddressActivity.class);
                    break;
                case 1://我的评论
                    System.out.println("点击了1");
                    startPage(CommentActivity.class);
                    break;
                case 2://开通会员
                    ToastUtils.showToast(mActivity,"暂未开通");
                    break;
                case 3://我的订单
                    startPage(OrderActivity.class);
                    break;
                case 4://最近浏览
                    startPage(RecentReadActivity.class);
                    break;
                case 5:
                    startPage(CollectActivity.class);
                    break;
                case 6://意见反馈
                    startPage(TicklingActivity.class);
                    break;
                case 7://通用设置
                    startPage(SettingActivity.class);
                    break;
                case 8://服务中心
                    startPage(ServerActivity.class);
                    break;
                case 9://关于我们
                    startPage(AboutUsActivity.class);
                    break;
            }
        }
    }

    @OnClick({R.id.manager_user, R.id.manager_tv_login, R.id.manager_service_center,
                R.id.manager_common_setting, R.id.manager_about_us, R.id.manager_tv_exit})
    public void onViewClicked(View view) {
        switch(view.getId()){
            case R.id.manager_user:
                //如果 已经登录 则到 个人中心界面
                splitLogin = FileUtils.readLoginInfo(mActivity).split(",");
                if(splitLogin[1].equals("true")){
                    startPage(UserInfoActivity.class);
                }else{
                    ToastUtils.showToast(mActivity,"您还没有登录哦!");
                }
                break;
            case R.id.manager_tv_login://去登录
                startPage(LoginActivity.class);
                break;
            case R.id.manager_service_center://服务中心
                startPage(ServerActivity.class);
                break;
            case R.id.manager_common_setting://通用设置
                startPage(SettingActivity.class);
                break;
            case R.id.manager_about_us:
                startPage(AboutUsActivity.class);
                break;
            case R.id.manager_tv_exit:
                showExitDio();
                break;
        }
    }

    /**
     * 登录则显示 loginLayout 否则显示 unloginLayout
     */
    public void setLayout(boolean isLogin){
        // When logged in, field [1] of the user record becomes the header text and the login
        // layout shows. The other layout goes INVISIBLE, not GONE, so it still takes up space.
        if(isLogin){
            String userInfo = FileUtils.readUserInfo(mActivity);
            // Only a null record is skipped; a record with fewer than two fields would throw on
            // split[1].
            if (userInfo != null){
                String[] split = userInfo.split(",");
                managerTvLogin.setText(split[1]);
            }
            loginLayout.setVisibility(View.VISIBLE);
            unLoginLayout.setVisibility(View.INVISIBLE);

        }else{
            managerTvLogin.setText("点此登录");
            loginLayout.setVisibility(View.INVISIBLE);
            unLoginLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        // This also runs right after onCreateView on first display, so the header setup is applied
        // twice then. On later resumes it picks up changes to the stored records, but MainApp.UUID
        // is not updated here.
        super.onResume();
        //设置头像
        managerUser.setImageResource(R.mipmap.icon_unlogin);
        //读取登录状态
        String[] split = FileUtils.readLoginInfo(mActivity).split(",");
        if(split[1].equals("true")){//已经登录
            //显示登录时的布局
            setLayout(true);

            //在这里 如果 设置过头像就设置头像
            //设置头像
            SharedPreferences iconInfo = PrefUtils.getIconInfo(mActivity);
            String iconurl = iconInfo.getString("iconurl","");
            if(!iconurl.equals("")){
                Glide.with(getActivity()).load(UrlFactory.img+iconurl).skipMemoryCache(false).into(managerUser);
            }
            //设置昵称或手机号
            String[] splitUser = FileUtils.readUserInfo(mActivity).split(",");
            if(!splitUser[0].equals("")){//昵称不为空就显示昵称
                managerTvLogin.setText(splitUser[0]);
            }else{//显示手机号
                managerTvLogin.setText(RegexCheck.phoneMob(splitUser[2]));
            }

        }else{
            setLayout(false);
            // setLayout(false) has already set this same text.
            managerTvLogin.setText("点此登录");
        }

    }

    /**
     * 显示退出的dio
     */
    private void showExitDio(){
        // The confirm action performs the logout; cancel only hides the dialog.
        LemonHello.getWarningHello("确定退出吗?","")
                .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide(); //关闭显示
                    }
                })).addAction(new LemonHelloAction("确定", Color.RED, new LemonHelloActionDelegate() {
            @Override
            public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                helloView.hide();
                 //关闭显示

                ToastUtils.showToast(MainApp.getInstance().getCurrentActivity(), "您需要重新登录！");
                try {
                    //清除登录信息
                    String userInfo = null + "," + null + "," + null;
                    FileUtils.writeUserInfo(mActivity, userInfo);

                    String loginInfo = null + "," + false;
                    FileUtils.writeLoginInfo(mActivity, loginInfo);

                    // A failure in any of these three steps is only printed and skips the steps
                    // after it, but the login page opens regardless.
                    Cleaner.logoutClean(mActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startPage(LoginActivity.class);
            }
        })).show(mActivity);
    }

}
