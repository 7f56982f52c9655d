/*
 * Runs the home screen of a shop finder, which shows nearby shops either as a list with
 * pull-to-refresh or as markers on an AMap map, and has a search box. A location fix arrives in
 * onLocationChanged, is stored in fields and in MainApp, and leads to getShopFromNear, whose
 * response goes to parseNearShop or praseNearShopMap depending on which layout is visible. Map
 * markers are added on a single-thread executor, and the sid lists addedList and addedMarkers are
 * used to skip shops already shown. When the camera stops, the centre is reverse-geocoded and
 * shops are requested around it. A city returned from another screen is geocoded and handled the
 * same way. ButterKnife binding in onCreateView must happen before initMap and the listeners,
 * because they use the bound views.
 */
package com.norsavik.kbuyer.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.norsavik.kbuyer.MainApp;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.adapter.HomeHotAdapter;
import com.norsavik.kbuyer.adapter.HomeNearAdapter;
import com.norsavik.kbuyer.adapter.HomeSearchAdapter;
import com.norsavik.kbuyer.bean.ShopBean;
import com.norsavik.kbuyer.bean.WaitPayModel;
import com.norsavik.kbuyer.bean.rtnBean.HotShopRtn;
import com.norsavik.kbuyer.bean.rtnBean.MapNearRtn;
import com.norsavik.kbuyer.bean.rtnBean.NearShopRtn;
import com.norsavik.kbuyer.bean.rtnBean.SearchRtn;
import com.norsavik.kbuyer.home.IsNewShowIF;
import com.norsavik.kbuyer.login.model.Callback;
import com.norsavik.kbuyer.march.ui.PayStateActivity;
import com.norsavik.kbuyer.march.ui.ShopActOfLineInproved;
import com.norsavik.kbuyer.utils.AppConstants;
import com.norsavik.kbuyer.utils.FileUtils;
import com.norsavik.kbuyer.utils.KmUtil;
import com.norsavik.kbuyer.utils.PrefUtils;
import com.norsavik.kbuyer.utils.RequestUtils;
import com.norsavik.kbuyer.utils.RtnUtil;
import com.norsavik.kbuyer.utils.ToastUtils;
import com.norsavik.kbuyer.utils.UrlFactory;
import com.norsavik.kbuyer.view.ClearEditText;
import com.norsavik.kbuyer.view.JMGridView;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * initMap registers this fragment as the map's location source and as its marker, info-window,
 * camera and map-load listener. getLatlag and onCameraChangeFinish register it as the geocode
 * listener.
 */
public class HomeFragment extends BaseFragment implements AMapLocationListener, LocationSource, AMap.OnMapLoadedListener,
        PoiSearch.OnPoiSearchListener, GeocodeSearch.OnGeocodeSearchListener, View.OnClickListener,
        AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter, AMap.OnCameraChangeListener,
        IsNewShowIF {

    /**
     * Both colours have alpha 0, so the accuracy circle around the location icon has an invisible
     * stroke and an invisible fill.
     */
    private static final int STROKE_COLOR = Color.argb(0, 0, 0, 0);
    private static final int FILL_COLOR = Color.argb(0, 0, 0, 0);
    @BindView(R.id.map)
    TextureMapView mMap;
    @BindView(R.id.ll_reload)
    LinearLayout llReload;
    @BindView(R.id.tv_reload)
    TextView tvReload;
    @BindView(R.id.tv_address)
    TextView tv_address;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.list_hot_gridview)
    JMGridView listHotGridview;
    @BindView(R.id.list_near_gridview)
    JMGridView listNearGridview;
    @BindView(R.id.iv_reload)
    ImageView ivReload;
    @BindView(R.id.home_rb_map)
    RadioButton homeRbMap;
    @BindView(R.id.home_rb_list)
    RadioButton homeRbList;
    @BindView(R.id.map_layout)
    FrameLayout layoutMap;
    @BindView(R.id.list_layout)
    SpringView layoutList;
    @BindView(R.id.pb)
    FrameLayout pb;
    @BindView(R.id.rg_button)
    RadioGroup rgButton;
    @BindView(R.id.home_et_search)
    ClearEditText homeEtSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_search_layout)
    LinearLayout llSearchLayout;
    @BindView(R.id.list_search_gridview)
    JMGridView listSearchGridview;
    @BindView(R.id.search_et_layout)
    LinearLayout searchEtLayout;
    @BindView(R.id.home_map_search)
    ImageView homeMapSearch;
    /**
     * Looked up by id again in initMap. This is the reference that receives the map lifecycle
     * calls (onCreate, onResume, onPause, onSaveInstanceState, onDestroy).
     */
    TextureMapView mapView = null;
    AMap aMap = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Supplied by the map through activate and cleared by deactivate. onLocationChanged ignores
     * every fix while it is null.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private Gson gson;
    /**
     * List-mode search results, at most six, backing searchAdapter. clearMarkers empties it.
     */
    private List<ShopBean> searchBeanList = new ArrayList<>();
    /**
     * Holds the district of the latest fix, a city returned through onActivityResult, or a
     * reverse-geocoded address with "附近" appended. onLocationChanged compares it with the saved
     * city.
     */
    private String mCity;
    /**
     * Its single worker thread runs the marker batches from praseNearShopMap and initMapDate one
     * after another, in the order they were submitted.
     */
    private ExecutorService executorService;
    /**
     * Created empty in initView and sent as the request parameters of getTodayTime.
     */
    private WeakHashMap map;
    /**
     * Built by initReload(true) and started when the reload row is tapped.
     */
    private RotateAnimation rotateAnimation;
    /**
     * A new instance is created for every geocode or reverse-geocode query, and each one reports
     * back to this fragment.
     */
    private GeocodeSearch geocodeSearch;
    //是否显示列表
    private boolean isListShow;
    /**
     * Device fix, kept apart from searchLatitude so the map can still be recentred on the user
     * after a city search moved the search point.
     */
    private double latitude;
    private double longitude;
    private InputMethodManager input;
    private HomeSearchAdapter searchAdapter;
    /**
     * Search point sent with shopsearch. Each fix sets it, and a geocoded city overwrites it.
     */
    private double searchLatitude;
    private double searchLongitude;
    /**
     * Stays true until a map batch at the device fix has recentred the camera. setLayout(false)
     * sets it back to true, so each switch to the map recentres once.
     */
    private boolean firstIntoMap = true;
    /**
     * Sids of shops that already have a marker. judgeAddtoMap compares each response against this
     * list.
     */
    List<String> addedList = new ArrayList<>();
    /**
     * Scratch data for judgeAddtoMap: the sids of the latest response, and in shopMap the bean for
     * each sid. Both are cleared at the start of every call.
     */
    List<String> toAddList = new ArrayList<>();
    HashMap<String, ShopBean> shopMap = new HashMap<>();
    /**
     * The search results shown on the map, capped by initMapDate.
     */
    private List<ShopBean> mapSearchList;
    /**
     * Markers in the order they were added. praseNearShopMap trims it once it holds more than 300.
     */
    private List<Marker> addedMarkers;
    /**
     * The last clicked marker, so that tapping empty map can close its info window.
     */
    private Marker mMarker;
    /**
     * Camera centre at the last camera stop. onRegeocodeSearched requests shops around it once the
     * address comes back.
     */
    private double moveLatitude;
    private double moveLongitude;


    //定位图标
    private void setupLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_location));
        myLocationStyle.strokeColor(STROKE_COLOR);
        myLocationStyle.strokeWidth(3.0f);
        myLocationStyle.radiusFillColor(FILL_COLOR);
        aMap.setMyLocationStyle(myLocationStyle);
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null && mListener != null) {
            mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
            if (amapLocation.getErrorCode() == 0) {
                latitude = amapLocation.getLatitude();
                searchLatitude = amapLocation.getLatitude();
                searchLongitude = amapLocation.getLongitude();
                MainApp.latitude = amapLocation.getLatitude();
                longitude = amapLocation.getLongitude();
                Log.i("lati", latitude + ":" + longitude);
                //将经纬度存到全局变量中
                MainApp.longitude = amapLocation.getLongitude();
                mCity = amapLocation.getDistrict();
                tv_address.setText("当前位置: " + amapLocation.getCity() + amapLocation.getDistrict()
                        + amapLocation.getStreet() + amapLocation.getStreetNum());
                // The coordinates file and the saved city are written only when no city is saved
                // or when the district differs from it. For example, a saved district equal to the
                // new one skips the write; a new district writes "lat,lng".
                if (PrefUtils.getCity(mActivity) == null || !PrefUtils.getCity(mActivity).getString("city", "").equals(mCity)) {
                    StringBuilder stringBuilder = new StringBuilder(String.valueOf(latitude))
                            .append(",").append(String.valueOf(longitude));
                    FileUtils.writeItudeInfo(mActivity, new String(stringBuilder));
                    PrefUtils.saveCity(mActivity, amapLocation.getDistrict());
                }
                // isCity is false, which lets praseNearShopMap recentre the map on this fix the
                // first time.
                getShopFromNear(false, latitude, longitude);
                Log.i("city", mCity);
                if (layoutList.getVisibility() == View.VISIBLE) {
                    getHotShop(mCity);
                }
            } else {
                ToastUtils.showToast(mActivity, "位置信息没有获取到!");
                pb.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Posts the global coordinates to "nearshop". On code 1 it renders the hot grid and hides the
     * reload row; otherwise it shows the reload row. Success, failure and cancel all finish the
     * SpringView refresh so the pull header can collapse.
     */
    private void getHotShop(String cityname) {
        Map map = new HashMap();
        map.put("latitude", MainApp.latitude);
        map.put("longitude", MainApp.longitude);
        RequestUtils.postString(mActivity, map, "nearshop", new Callback() {
            @Override
            public void success(String result) {
                Log.e("nearshop", result);
                if (RtnUtil.getCode(result) == 1) {
                    parseHotShop(result);
                    initReload(false);
                } else {
                    initReload(true);
                }
                pb.setVisibility(View.INVISIBLE);
                layoutList.onFinishFreshAndLoad();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                pb.setVisibility(View.INVISIBLE);
                initReload(true);
                layoutList.onFinishFreshAndLoad();
            }

            @Override
            public void onCancelled(String msg) {
                layoutList.onFinishFreshAndLoad();
            }
        });
    }

    /**
     * Probes microphone access by opening a 22050 Hz mono 16-bit recorder with the minimum buffer
     * size and starting it. The result is true if the recording state is not STOPPED afterwards;
     * any exception gives false.
     */
    public boolean isVoicePermission() {
        AudioRecord mAudioRecord;
        int mMinBufferSize = AudioRecord.getMinBufferSize(22050, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        try {
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 22050,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, mMinBufferSize);
            mAudioRecord.startRecording();
            if (mAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
                return false;
            }
            mAudioRecord.release();
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    //解析热门商铺
    private void parseHotShop(String result) {
        // A response containing the text "false" anywhere is skipped, and the grid keeps its
        // previous adapter.
        if (result.contains("false")) {
            return;
        }
        List<ShopBean> beanList = gson.fromJson(result, HotShopRtn.class).getRtnData();

        // A new adapter is built for every response instead of updating the old one.
        HomeHotAdapter adapter = new HomeHotAdapter(mActivity, beanList);
        listHotGridview.setAdapter(adapter);
    }


    //解析附近商铺
    private void parseNearShop(String result) {
        // Shows at most the first six shops. For example, a response of 10 shops shows indices 0
        // to 5; one of 4 shows all 4.
        Log.e("parseNearShop", "附近的商店" + result);
        if (result.contains("false")) {
            return;
        }
        List<ShopBean> beanList = gson.fromJson(result, NearShopRtn.class).getRtnData();
        List<ShopBean> shoplist;

        if (beanList.size() > 6) {
            // subList returns a view backed by the parsed list, not a copy.
            shoplist = beanList.subList(0, 6);
        } else {
            shoplist = beanList;
        }


        HomeNearAdapter adapter = new HomeNearAdapter(mActivity, shoplist);
        listNearGridview.setAdapter(adapter);
    }

    @Override
    public void initView() {
        isVoicePermission();
        isListShow = true;
        gson = new Gson();
        map = new WeakHashMap<>();
        mapSearchList = new ArrayList<>();
        executorService = Executors.newSingleThreadExecutor();
    }

    /**
     * 初始化地图控制器对象
     */
    private void initMap() {
        // mapView.onCreate must get the saved state before getMap is called on it.
        mapView = (TextureMapView) view.findViewById(R.id.map);
        mapView.onCreate(mSavedInstanceState);
        aMap = mapView.getMap();
        // Registering this fragment as the location source is what makes the map call activate,
        // which creates the location client.
        aMap.setLocationSource(this);
        aMap.setOnMapLoadedListener(this);
        // 开启定位图层
        aMap.setMyLocationEnabled(true);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
        UiSettings mUiSettings = aMap.getUiSettings();
        mUiSettings.setScaleControlsEnabled(true);
        // 设置marker点击事件
        aMap.setOnMarkerClickListener(this);
        //点击窗口
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
        //移动监听
        aMap.setOnCameraChangeListener(this);

        // Tapping empty map closes the info window of the last clicked marker, if one is shown.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (mMarker != null && mMarker.isInfoWindowShown()) {
                    mMarker.hideInfoWindow();
                }
            }
        });

        // Must exist before any marker batch runs, because addMarkersToMap appends to it.
        addedMarkers = new ArrayList<>();

        // Starts in list mode. This pauses the map view and, if a location client already exists,
        // starts locating.
        setLayout(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 销毁地图
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        super.onDestroy();
        mapView.onDestroy();
        // mlocationClient is null after deactivate, so it is destroyed only if it still exists.
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }

    }

    /**
     * 重启地图
     */
    @Override
    public void onResume() {
        super.onResume();
        // mapView stays null until initMap has run.
        if (mapView != null) {
            mapView.onResume();
        }
    }

    /**
     * 停止地图
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    /**
     * 记录地图状态
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    /**
     * Hands out this fragment as its IsNewShowIF, whose IsNewShow does nothing.
     */
    protected IsNewShowIF getNewListener() {
        return HomeFragment.this;
    }

    @Override
    public void IsNewShow() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout named by getLayoutId. Binding must happen before
        // setFocusable, initMap and the listener setup, because those use the bound fields.
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, inflate);
        listHotGridview.setFocusable(false);
        listNearGridview.setFocusable(false);
        listSearchGridview.setFocusable(false);
        initMap();
        //查询未完成订单
        getwaitpay();
        //设置下拉刷新的监听
        layoutList.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                //这里才是下拉刷新的逻辑
                if (MainApp.city.equals("")) {
                    if (PrefUtils.getCity(mActivity) != null) {
                        MainApp.city = PrefUtils.getCity(mActivity).getString("city", "");
                    }
                }
                getHotShop(MainApp.city);
                getShopFromNear(false, MainApp.latitude, MainApp.longitude);
                getTodayTime();
            }

            @Override
            public void onLoadmore() {
                //这里才是上拉刷新的逻辑
                layoutList.onFinishFreshAndLoad();
            }
        });
        //设置下拉刷新的样式
        layoutList.setHeader(new AliHeader(mActivity, R.drawable.icon_pull_down, true));
        //设置上拉刷新的样式
        layoutList.setFooter(new AliFooter(mActivity, false));
        layoutList.setType(SpringView.Type.FOLLOW);

        // Kept for setSearchLayout(false), which hides the keyboard through it.
        input = (InputMethodManager) homeEtSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        homeEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                if (!input.equals("") && !"".equals(input)) {

                    if (searchAdapter != null) {
                        searchAdapter.notifyDataSetChanged();
                    }
                    searchShop(input);
                }
                if (input.equals("")) {
                    if (searchAdapter != null) {
                        searchAdapter.notifyDataSetChanged();
                        llSearchLayout.setVisibility(View.GONE);
                    }
                }
            }
        });


        return inflate;
    }

    public void getTodayTime() {
        // Posts the empty map to "todaynum". With code 1 and a non-empty MainApp.Todaytime, the
        // value is replaced by the returned data and compared as a long with the value saved under
        // key "000". If nothing is saved, "0" is saved; if the server value is larger, for example
        // 1700 against 1600, saveIsToday("0") marks new offers. A code other than 1 sets Todaytime
        // to "0". Long.valueOf throws on non-numeric text. Failures are ignored.
        RequestUtils.postString(getActivity(), map, "todaynum", new Callback() {
            @Override
            public void success(String result) {
                Log.i("TodayTime", "今日特价最新时间" + result);
                if (RtnUtil.getCode(result) == 1) {
                    if (TextUtils.isEmpty(MainApp.Todaytime)) {
                        return;
                    }
                    MainApp.Todaytime = RtnUtil.getData(result);
                    String todayTime = PrefUtils.getTodayTime(getActivity()).getString("000", "");
                    if (TextUtils.isEmpty(todayTime)) {
                        PrefUtils.saveTodayTime(getActivity(), "0");
                    } else {
                        long serverTime = Long.valueOf(MainApp.Todaytime);
                        long savedTime = Long.valueOf(todayTime);
                        if (serverTime > savedTime) {
                            //这里有新的特价数据
                            PrefUtils.saveIsToday(getActivity(), "0");
                        }
                    }
                } else {
                    MainApp.Todaytime = "0";
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }

            @Override
            public void onCancelled(String msg) {

            }
        });
    }


    private void searchShop(String str) {
        // Searches around searchLatitude and searchLongitude. The response goes to the grid in
        // list mode and to map markers otherwise. Codes other than 1 and failures are dropped
        // silently.
        HashMap map = new HashMap();
        map.put("input", str);
        map.put("latitude", searchLatitude);
        map.put("longitude", searchLongitude);
        RequestUtils.postString(mActivity, map, "shopsearch", new Callback() {
            @Override
            public void success(String result) {
                Log.e("shopsearch", "搜索店铺：" + result);
                if (RtnUtil.getCode(result) == 1) {
                    if (layoutList.getVisibility() == View.VISIBLE) {
                        parseSearchData(result);
                    } else {
                        initMapDate(result);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }

            @Override
            public void onCancelled(String msg) {

            }
        });
    }

    private void initMapDate(String result) {
        // A map search showing nothing gives a toast. For example, 40 results are cut to indices 0
        // to 29, while 31 or fewer are kept whole. On the executor thread, markers are added for
        // the kept shops and the camera moves to the last one at zoom 18.
        List<ShopBean> shopBeanList = gson.fromJson(result, MapNearRtn.class).getRtnData();
        Log.i("home", shopBeanList.size() + "搜索到店铺数量");
        if (shopBeanList.size() == 0) {
            ToastUtils.showToast(mActivity, "没有搜到相关店铺");
            return;
        }
        if (shopBeanList.size() > 31) {
            mapSearchList = shopBeanList.subList(0, 30);
        } else {
            mapSearchList = shopBeanList;
        }
        Log.i("home", mapSearchList.size() + "截取店铺数量");

        executorService.execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mapSearchList.size(); i++) {
                    addMarkersToMap(mapSearchList.get(i));
                }
                Log.i("home", addedMarkers.size() + "marker店铺数量");
                LatLng targetLatLng = new LatLng(Double.parseDouble(mapSearchList.get(mapSearchList.size() - 1).getLatitude()),
                        Double.parseDouble(mapSearchList.get(mapSearchList.size() - 1).getLongitude()));
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(targetLatLng, 18));
            }
        });
    }

    private void parseSearchData(String result) {
        // Skips responses containing "false". An empty result gives a toast and leaves the panel
        // as it was; otherwise at most six results are shown in a visible panel with a new
        // adapter.
        if (result.contains("false")) {
            return;
        }
        searchBeanList = gson.fromJson(result, SearchRtn.class).getRtnData();
        if (searchBeanList.size() == 0) {
            ToastUtils.showToast(mActivity, "没有搜到相关店铺");
            return;
        }
        if (searchBeanList.size() > 6) {
            searchBeanList = searchBeanList.subList(0, 6);
        }

        llSearchLayout.setVisibility(View.VISIBLE);

        searchAdapter = new HomeSearchAdapter(mActivity, searchBeanList);
        listSearchGridview.setAdapter(searchAdapter);
    }

    @OnClick({R.id.home_rb_map, R.id.home_rb_list, R.id.ll_reload, R.id.tv_cancel, R.id.home_map_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_map_search:
                setSearchLayout(true);
                break;
            case R.id.tv_cancel:
                setSearchLayout(false);
                break;
            case R.id.home_rb_map:
                if (isListShow) {
                    setLayout(false);
                }
                break;
            case R.id.home_rb_list:
                if (!isListShow) {
                    setLayout(true);
                }
                break;
            case R.id.ll_reload:
                getHotShop(MainApp.city);
                getShopFromNear(false, MainApp.latitude, MainApp.longitude);
                ivReload.startAnimation(rotateAnimation);
                break;
            default:
                break;
        }
    }

    /**
     * Removes every overlay from the map and resets the tracking lists, so the next batch goes
     * through firstAddtoMap rather than the diff path.
     */
    private void clearMarkers() {
        aMap.clear();
        addedList.clear();
        searchBeanList.clear();
        addedMarkers.clear();
    }

    private void setSearchLayout(boolean show) {
        // true swaps the search icon and radio group for the search field and cancel text, focuses
        // the field and toggles the keyboard. false reverses this and clears the text, which
        // through the text watcher hides the results panel. It then moves focus to the root view
        // and hides the keyboard.
        if (show) {
            homeMapSearch.setVisibility(View.GONE);
            searchEtLayout.setVisibility(View.VISIBLE);
            rgButton.setVisibility(View.GONE);
            tvCancel.setVisibility(View.VISIBLE);
            homeEtSearch.setFocusable(true);
            homeEtSearch.setFocusableInTouchMode(true);
            homeEtSearch.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            tvCancel.setVisibility(View.GONE);
            llSearchLayout.setVisibility(View.GONE);
            rgButton.setVisibility(View.VISIBLE);
            searchEtLayout.setVisibility(View.GONE);
            homeMapSearch.setVisibility(View.VISIBLE);
            homeEtSearch.setText("");
            getView().requestFocus();
            input.hideSoftInputFromWindow(homeEtSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void setLayout(boolean isList) {
        // List mode pauses the map view while it is hidden. Map mode resumes it and resets
        // firstIntoMap. Both modes start a new fix, and its callback loads nearby shops into
        // whichever layout is now visible.
        if (isList) {
            isListShow = true;
            rgButton.check(R.id.home_rb_list);
            layoutList.setVisibility(View.VISIBLE);
            layoutMap.setVisibility(View.INVISIBLE);
            if (mapView != null) {
                mapView.onPause();
            }
            if (mlocationClient != null) {
                mlocationClient.startLocation();
            }
        } else {
            layoutList.setVisibility(View.INVISIBLE);
            layoutMap.setVisibility(View.VISIBLE);
            isListShow = false;
            firstIntoMap = true;
            rgButton.check(R.id.home_rb_map);
            if (null != mapView) {
                mapView.onResume();
            }
            mlocationClient.startLocation();
        }
    }

    public void showNoProject(WaitPayModel.RtnDataBean rtnData) {
        // The dialog cannot be cancelled, so the user must choose. Pay opens PayStateActivity with
        // the order fields, empty order_code and Regsn, and type "home". The other button cancels
        // the order on the server through ordercancel.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage("您还有未完成订单")
                .setPositiveButton("前往支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.putExtra("shop_name", rtnData.getTitle());
                        intent.putExtra("shop_img_url", rtnData.getThumb());
                        intent.putExtra("order_money", rtnData.getTotalamount());
                        intent.putExtra("order_disp", rtnData.getDistribution());
                        intent.putExtra("order_code", "");
                        intent.putExtra("Regsn", "");
                        intent.putExtra("oid", rtnData.getOid());
                        intent.putExtra("order_address", rtnData.getPlace());
                        intent.putExtra("type", "home");
                        intent.putExtra("describes", rtnData.getDescribes());
                        intent.putExtra("title", rtnData.getTitle());
                        intent.putExtra("sid", rtnData.getSid());
                        intent.putExtra("phone", rtnData.getPhone());
                        intent.putExtra("address", rtnData.getAddress());
                        intent.putExtra("lat", rtnData.getLatitude());
                        intent.putExtra("lng", rtnData.getLongitude());
                        intent.putExtra("microphone", rtnData.getMicrophone());
                        intent.setClass(getActivity(), PayStateActivity.class);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消订单", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ordercancel(rtnData.getOid());
                    }
                });
        builder.setCancelable(false);
        builder.show();
    }

    private void getwaitpay() {
        // Looks up an unpaid order for MainApp.UUID. On code 1 a non-empty parsed order opens the
        // dialog. A parse exception is swallowed, so malformed data shows nothing.
        HashMap map = new HashMap();
        map.put("uuid", MainApp.UUID);
        RequestUtils.postString(mActivity, map, "getwaitpay", new Callback() {
            @Override
            public void success(String result) {
                if (RtnUtil.getCode(result) == 1) {
                    try {
                        WaitPayModel.RtnDataBean rtnData = gson.fromJson(result, WaitPayModel.class).getRtnData();
                        if (!TextUtils.isEmpty(rtnData.toString())) {
                            showNoProject(rtnData);
                        }
                    } catch (Exception e) {
                        // 解析失败时不提示
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }

            @Override
            public void onCancelled(String msg) {

            }
        });
    }

    private void ordercancel(String oid) {
        // Shows a toast only when the server returns code 1; failures are silent.
        HashMap map = new HashMap();
        map.put("oid", oid);
        RequestUtils.postString(mActivity, map, "ordercancel", new Callback() {
            @Override
            public void success(String result) {
                if (RtnUtil.getCode(result) == 1) {
                    ToastUtils.showToast(getActivity(), "您已取消订单");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }

            @Override
            public void onCancelled(String msg) {

            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(mActivity);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位间隔,单位毫秒
            mLocationOption.setInterval(20000);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);

            /**
             * 设置是否只定位一次
             */
            mLocationOption.setOnceLocation(true);
            mLocationOption.setOnceLocationLatest(true);
            mLocationOption.setLocationCacheEnable(true);
            setupLocationStyle();// 设置定位图标样式
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onMapLoaded() {
        if (null != mlocationClient) {
            System.out.println("地图加载完成");
        }


    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returning null leaves the whole window to getInfoWindow.
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {

        View infoContent = View.inflate(getContext(),
                R.layout.custom_info_contents, null);
        render(marker, infoContent);
        Log.i("marker", "点击了marker窗口" + marker.getObject());
        return infoContent;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        ShopBean bean = (ShopBean) marker.getObject();
        Log.e("shopbean", bean.getMicrophone() + " is mp");
        Intent intent = new Intent(mActivity, ShopActOfLineInproved.class);
        Bundle b = new Bundle();
        b.putParcelable("shopbean", bean);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(b);
        mActivity.startActivity(intent);
        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        startGrowAnimation(marker);
        Log.i("marker", "点击了marker" + marker.getObject());
        mMarker = marker;
        if (marker.isInfoWindowShown()) {
            return true;
        }
        return false;
    }

    /**
     * 自定义infowindow窗口
     */
    public void render(Marker marker, View view) {
        ShopBean bean = (ShopBean) marker.getObject();
        SimpleDraweeView badge = (SimpleDraweeView) view.findViewById(R.id.badge);
        // The thumb path is appended to the UrlFactory.img base; a null thumb leaves the badge
        // unset.
        if (bean.getThumb() != null) {
            badge.setImageURI(UrlFactory.img + bean.getThumb());
        }
        String title = bean.getTitle();

        TextView titleUi = ((TextView) view.findViewById(R.id.title));
        if (title != null) {
            titleUi.setText(title);
        } else {
            titleUi.setText("");
        }
        TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
        // Distance is read as whole metres. For example, "850" shows "850m", and "1500" shows
        // KmUtil.getKm's result followed by "km".
        if (Integer.parseInt(bean.getDistance()) < 1000) {
            snippetUi.setText(bean.getDistance() + "m");
        } else {
            String snippet = bean.getDistance();
            if (snippet != null) {
                snippetUi.setText(KmUtil.getKm(bean.getDistance()) + "km");
            } else {
                snippetUi.setText("");
            }
        }
    }

    private void addMarkersToMap(ShopBean bean) {
        // A null or empty mid selects the icon by type; otherwise an icon file named after mid is
        // used. Shops with empty coordinates get no marker and their sid is not recorded. The bean
        // is attached for render and onInfoWindowClick, and the sid is recorded for later diffs.
        // It runs on the executor thread when called from the marker batches.
        boolean isType = false;
        if (bean.getMid() == null || bean.getMid().equals("")) {
            isType = true;
            Log.i("marker", "店铺标签no：" + bean.getType());
        } else {
            Log.i("marker", "店铺标签存在:" + bean.getMid() + ";" + bean.getTitle());
        }
        if (bean.getLatitude().equals("") || bean.getLongitude().equals("")) {
            return;
        }
        LatLng ll = new LatLng(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude()));
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(isType == false ? markerIcon(bean.getMid()) : markerIconType(bean.getType()));
        markerOptions.title("").position(ll);
        Log.i("buyer", "amap:" + aMap);
        Marker marker = aMap.addMarker(markerOptions);
        addedMarkers.add(marker);
        marker.setObject(bean);
        addedList.add(bean.getSid());

    }

    private BitmapDescriptor markerIconType(String type) {
        // Types 1 to 8 each map to a category icon, and any other number gives null.
        // Integer.parseInt throws on non-numeric text.
        BitmapDescriptor icon = null;
        switch (Integer.parseInt(type)) {
            case 1:
                icon = BitmapDescriptorFactory.fromResource(R.mipmap.shop_convenient);
                break;
            case 2:
                icon = BitmapDescriptorFactory.fromResource(R.mipmap.shop_snack);
                break;
            case 3:
                icon = BitmapDescriptorFactory.fromResource(R.mipmap.shop_drug);
                break;
            case 4:
                icon = BitmapDescriptorFactory.fromResource(R.mipmap.shop_hair);
                break;
            case 5:
                icon = BitmapDescriptorFactory.fromResource(R.mipmap.shop_farm);
                break;
            case 6:
                icon = BitmapDescriptorFactory.fromResource(R.mipmap.shop_digit);
                break;
            case 7:
                icon = BitmapDescriptorFactory.fromResource(R.mipmap.shop_life);
                break;
            case 8:
                icon = BitmapDescriptorFactory.fromResource(R.mipmap.shop_more);
                break;
            default:
                break;
        }
        return icon;
    }

    private void startGrowAnimation(Marker marker) {
        // Scales the marker from 0 to full size linearly over 1000 ms, so it appears to grow from
        // a point.
        if (marker != null) {
            ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f);
            scaleAnimation.setInterpolator(new LinearInterpolator());
            //整个移动所需要的时间
            scaleAnimation.setDuration(1000);
            //设置动画
            marker.setAnimation(scaleAnimation);
            //开始动画
            marker.startAnimation();
        }
    }

    private BitmapDescriptor markerIcon(String mid) {
        // Builds the icon path as app path + mid + ".jpg". For example, mid "12" gives
        // "<appPath>12.jpg". The log records whether the file exists.
        String appPath = AppConstants.getAppPath(mActivity);
        File file = new File(appPath + mid + ".jpg");
        BitmapDescriptor icon = BitmapDescriptorFactory.fromPath(file.getAbsolutePath());
        Log.i("buyer", "图标文件" + mid + ":" + icon + ":" + file.getName() + file.exists());
        return icon;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            mCity = data.getStringExtra("city");
            PrefUtils.saveCity(mActivity, mCity);
            getLatlag(mCity);
            //首页刷新
            if (layoutMap.getVisibility() != View.VISIBLE) {
                getShopFromNear(true, MainApp.latitude, MainApp.longitude);
            }
        }
    }

    private void getLatlag(String adress) {
        // The result arrives in onGeocodeSearched.
        geocodeSearch = new GeocodeSearch(mActivity);
        geocodeSearch.setOnGeocodeSearchListener(this);// 根据城市名称获取城市经纬度
        GeocodeQuery geocodeQuery = new GeocodeQuery(adress, "");
        geocodeSearch.getFromLocationNameAsyn(geocodeQuery);
    }

    private void initReload(boolean isOn) {
        // true shows the reload row and builds a new 500 ms single full turn about the icon's
        // centre. false hides the row. Both keep the row clickable and stop any spin, so a
        // finished request stops the spinner started in onViewClicked.
        if (isOn) {
            llReload.setVisibility(View.VISIBLE);
            rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setDuration(500);
            rotateAnimation.setRepeatCount(0);
            rotateAnimation.setInterpolator(new LinearInterpolator());
        } else {
            llReload.setVisibility(View.INVISIBLE);
        }
        llReload.setClickable(true);
        ivReload.clearAnimation();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        Log.i("mMap", poiResult.getPageCount() + "");
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                mCity = regeocodeResult.getRegeocodeAddress().getFormatAddress()
                        + "附近";

                getShopFromNear(true, moveLatitude, moveLongitude);
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null
                    && geocodeResult.getGeocodeAddressList().size() > 0) {
                GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
                //经纬度
                searchLatitude = geocodeAddress.getLatLonPoint().getLatitude();
                searchLongitude = geocodeAddress.getLatLonPoint().getLongitude();

                LatLng targetLatLng = new LatLng(searchLatitude, searchLongitude);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(targetLatLng, 18));
                getShopFromNear(true, searchLatitude, searchLongitude);
            }
        }
    }

    //根据经纬度获取附近的商铺
    private void getShopFromNear(boolean isCity, final double lati, final double longi) {
        // Coordinates are sent as strings. isCity does not affect the request; it only reaches
        // praseNearShopMap.
        Map map = new HashMap();
        map.put("latitude", "" + lati);
        map.put("longitude", "" + longi);

        RequestUtils.postString(mActivity, map, "shoplistbydistance", new Callback() {
            @Override
            public void success(String result) {
                Log.e("shoplistbydistance", result);
                // Stopping the client here means each startLocation produces one round of shop
                // loading.
                mlocationClient.stopLocation();
                Log.i("mMap", RtnUtil.getCode(result) + "   地图返回的数据");
                if (RtnUtil.getCode(result) == 1) {
                    // A code 1 response containing "false" anywhere renders nothing.
                    if (result.contains("false")) {
                        Log.e("cfalse", "yeah");
                        return;
                    }
                    Log.i("visib", "可见list：" + (layoutList.getVisibility() == View.VISIBLE) + ";map:" + (layoutMap.getVisibility() == View.VISIBLE));
                    // The target is chosen by visibility when the response arrives, not when the
                    // request was sent.
                    if (layoutList.getVisibility() == View.VISIBLE) {
                        parseNearShop(result);
                        initReload(false);
                    } else if (layoutMap.getVisibility() == View.VISIBLE) {
                        praseNearShopMap(isCity, result);
                    }
                } else {
                    initReload(true);
                }
                layoutList.onFinishFreshAndLoad();
            }


            @Override
            public void onFailure(HttpException error, String msg) {
                layoutList.onFinishFreshAndLoad();
                initReload(true);
            }

            @Override
            public void onCancelled(String msg) {
                layoutList.onFinishFreshAndLoad();
            }
        });
    }

    private void praseNearShopMap(boolean isCity, String result) {
        // Parses the response as MapNearRtn and builds the markers on the executor thread, then
        // trims the tracked markers and, when allowed, recentres the camera.
        List<ShopBean> shopBeanList = gson.fromJson(result, MapNearRtn.class).getRtnData();
        Log.i("visib", "地图店铺数量：" + shopBeanList.size());
        // An empty camera or city result falls back to a request around the device fix with isCity
        // false, so the map can still recentre on the user; an empty result at the fix ends here.
        if (shopBeanList.size() == 0) {
            if (isCity) {
                getShopFromNear(false, latitude, longitude);
            }
            return;
        }

        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // A non-empty addedList means markers are already shown, so only shops with new
                // sids are added and duplicates are avoided.
                if (addedList.size() > 0) {
                    judgeAddtoMap(shopBeanList);
                } else {
                    firstAddtoMap(shopBeanList);
                }
                // Caps tracked markers. With 320 tracked, the first 49 are removed from the map
                // and addedMarkers becomes a view of entries 50 to 299, which is 250 markers.
                if (addedMarkers.size() > 300) {
                    List<Marker> oldMarkers = addedMarkers.subList(0, 49);
                    for (int i = 0; i < oldMarkers.size(); i++) {
                        oldMarkers.get(i).remove();
                    }
                    addedMarkers = addedMarkers.subList(50, 300);
                }

                // After setLayout(false), the first batch at the device fix (isCity false) moves
                // the camera to latitude and longitude at zoom 18. Later batches from camera moves
                // pass isCity true and leave the camera where the user put it.
                if (!isCity && firstIntoMap) {
                    firstIntoMap = false;
                    LatLng targetLatLng = new LatLng(latitude, longitude);
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(targetLatLng, 18));
                }
            }
        });
    }

    //判断和已存在的不一样就添加
    private void judgeAddtoMap(List<ShopBean> shopBeanList) {
        // Builds the response's sids and a sid-to-bean map, in which a repeated sid keeps its last
        // bean. It then adds a marker for each sid not in addedList. For example, a response [a,
        // b, c] with addedList [a, c] adds only b.
        toAddList.clear();
        shopMap.clear();
        for (int i = 0; i < shopBeanList.size(); i++) {
            toAddList.add(shopBeanList.get(i).getSid());
            shopMap.put(shopBeanList.get(i).getSid(), shopBeanList.get(i));
        }
        List<String> different = getDiffrent(toAddList, addedList);
        Log.i("marker", "存在不同的 " + different.size());
        if (different.size() > 0) {
            for (int i = 0; i < different.size(); i++) {
                Log.i("marker", "不同的店铺sid" + different.get(i));
                ShopBean shopBean = shopMap.get(different.get(i));
                addMarkersToMap(shopBean);
            }
        }
    }

    //第一次打开添加
    private void firstAddtoMap(List<ShopBean> shopBeanList) {
        // Checks before each shop that the map exists and is visible, so a switch to list partway
        // through skips the remaining shops.
        for (int i = 0; i < shopBeanList.size(); i++) {
            if (aMap != null && layoutMap.getVisibility() == View.VISIBLE) {
                addMarkersToMap(shopBeanList.get(i));
                Log.i("marker", "添加店铺sid：" + i);
            }
        }
    }

    /*** 取list1中不在list2里的元素. */
    private static List<String> getDiffrent(List<String> list1, List<String> list2) {
        // Loads list2 into a hash map, then puts each list1 entry missing from it into diffMap,
        // which also drops repeats. For example, list1 [x, y, x] with list2 [y] gives [x]. Every
        // diffMap value is 1, so the value check keeps every key. The result follows HashMap
        // iteration order, not list1's order.
        Map<String, Integer> map = new HashMap<String, Integer>(list1.size()
                + list2.size());
        Map<String, Integer> diffMap = new HashMap<String, Integer>();
        List<String> diff = new ArrayList<String>();
        List<String> maxList = list1;
        List<String> minList = list2;
        for (String string : minList) {
            map.put(string, 1);
        }
        for (String string : maxList) {
            Integer cc = map.get(string);
            if (cc == null) {
                diffMap.put(string, 1);
            }
        }
        for (Map.Entry<String, Integer> entry : diffMap.entrySet()) {
            if (entry.getValue() == 1) {
                diff.add(entry.getKey());
            }
        }
        return diff;
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        LatLng target = cameraPosition.target;
        //位置转换成xy点
        LatLonPoint point = new LatLonPoint(target.latitude, target.longitude);
        // 第一个参数表示需要逆编码的经纬度，第二参数表示范围多少米，第三个参数表示坐标系
        RegeocodeQuery query = new RegeocodeQuery(point, 200, "autonavi");
        //经纬度查询地址
        geocodeSearch = new GeocodeSearch(mActivity);
        geocodeSearch.setOnGeocodeSearchListener(this);
        geocodeSearch.getFromLocationAsyn(query);

        moveLatitude = target.latitude;
        moveLongitude = target.longitude;

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

}
