/*
 * Lets the user pick a place on a map and returns its address to the calling screen. The map uses
 * this activity as its location source, so the map calls activate and deactivate, which start and
 * stop a one-shot, high-accuracy position fix. Each fix is passed to the map's listener. Tapping
 * the map drops a marker and starts an asynchronous reverse geocode, and its callback stores the
 * formatted address in addressName. That field decides what happens on exit: when it is empty the
 * screen closes at once, otherwise back asks through a dialog and confirm returns it as the
 * "addressinfo" extra with result code 10. The TextureMapView receives the activity's lifecycle
 * calls through the overrides below.
 */
package com.norsavik.kbuyer.manager;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.utils.ToastUtils;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public class MapActivity extends AppCompatActivity implements AMap.OnMapLoadedListener,LocationSource,
        AMapLocationListener,GeocodeSearch.OnGeocodeSearchListener,AMap.OnMapClickListener{

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    private MyLocationStyle myLocationStyle;

    /**
     * Stays empty until a reverse geocode succeeds. The back icon, back key and confirm handlers
     * compare it with the empty string to decide whether a place was chosen. A later tap replaces
     * it only if its own lookup succeeds.
     */
    private String addressName = "";
    /**
     * Created in initMap and used for lookups in both directions. Results come back to this
     * activity through onRegeocodeSearched or onGeocodeSearched.
     */
    private GeocodeSearch geocodeSearch;
    private AMap aMap;
    /**
     * Handed over by the map in activate and cleared in deactivate. onLocationChanged forwards
     * fixes only while it is set.
     */
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * Null while no location client exists. activate builds one only when it is null, so a
     * repeated activate keeps the running client. deactivate resets it so the next activate starts
     * fresh.
     */
    private AMapLocationClient mlocationClient;
    private LatLng mLocalLatlng;
    private AMapLocationClientOption mLocationOption;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.map_view)
    TextureMapView mapView;
    /**
     * Coordinates of the first forward-geocode match, written in onGeocodeSearched.
     */
    private double searchLatitude;
    private double searchLongitude;
    private Marker marker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ButterKnife.bind(this);


        initMap(savedInstanceState);
    }


    /**
     * Starts a forward geocode of a free-text address with an empty city argument, using a new
     * GeocodeSearch that replaces the shared one. The first match is handled in onGeocodeSearched.
     */
    private void getLatlag(String address){
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        GeocodeQuery query = new GeocodeQuery(address,"");
        geocodeSearch.getFromLocationNameAsyn(query);
    }

    private void initMap(Bundle savedInstanceState) {

        mapView = (TextureMapView) findViewById(R.id.map_view);
        // The map view gets the saved state here, before getMap is called on it.
        mapView.onCreate(savedInstanceState);
        // aMap is null on a new instance, so this block runs once per instance. It configures the
        // map, registers tap handling and creates the geocoder that onMapClick relies on.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
            aMap.setOnMapClickListener(this);
            geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(this);
        }

    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // Registering this activity as the location source and turning on my-location makes the
        // map call activate. An exception here is only logged, and the settings after the failing
        // call are skipped.
        try {

            aMap.setLocationSource(this);
            aMap.getUiSettings().setMyLocationButtonEnabled(true);
            aMap.setMyLocationEnabled(true);
            myLocationStyle = new MyLocationStyle();
            myLocationStyle.strokeColor(android.graphics.Color.BLACK);
            // The accuracy circle is filled with blue at alpha 100 of 255 and outlined in black.
            myLocationStyle.radiusFillColor(Color.argb(100, 0, 0,
                    180));// 设置圆形的填充颜色
            myLocationStyle.strokeWidth(1.0f);
            aMap.setMyLocationStyle(myLocationStyle);
        } catch (Exception e) {
            Log.e("mape", e.toString());
        }
    }

    /**
     * 定位回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Once deactivate has cleared mListener, late fixes are dropped. A nonzero error code
        // means the fix failed: it is logged with its code and text and not passed to the map.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                //定位传递信息
                mListener.onLocationChanged(amapLocation);
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode()+ ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            // Options request a single high-accuracy fix, so setOnceLocation(true) takes
            // precedence over the 20000 ms interval. The options also ask for the latest fix and
            // allow cached positions. The last two are set after setLocationOption has been given
            // the option object.
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听为本类
            mlocationClient.setLocationListener(this);
            //得到高精度定位
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位的时间间隔
            mLocationOption.setInterval(20000);
            //设置仅定位一次。默认为false
            mLocationOption.setOnceLocation(true);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);

            //设置是否等待设备wifi刷新，如果设置为true,会自动变为单次定位，持续定位时不要使用
            mLocationOption.setOnceLocation(true);
            mLocationOption.setOnceLocationLatest(true);
            mLocationOption.setLocationCacheEnable(true);
            //启动定位
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing mListener first makes any late fix a no-op in onLocationChanged. The client is
        // then stopped, released and set to null so that activate can build a new one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 地图点击事件，添加坐标，并根据坐标获取地址
     */
    @Override
    public void onMapClick(LatLng latLng) {
        // Clearing the map removes the previously tapped marker, so only the new one is shown.
        // My-location is switched on again after the clear.
        aMap.clear();
        aMap.setMyLocationEnabled(true);
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_list_near));
        markerOption.position(latLng);
        aMap.addMarker(markerOption);

        // The reverse lookup searches within 2000 m of the tapped point in AMap coordinates, and
        // the camera then centres on the tap at zoom 14. addressName keeps its previous value
        // until the lookup's callback succeeds.
        LatLonPoint point = new LatLonPoint(latLng.latitude,latLng.longitude);
        RegeocodeQuery query = new RegeocodeQuery(point, 2000,
                GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocodeSearch.getFromLocationAsyn(query);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle override forwards its event to the map view so the view can resume,
        // pause, save its state and release its resources along with the activity.
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }


    @Override
    public void onMapLoaded() {

    }

    /**
     * Back closes the screen immediately when no place was chosen and otherwise asks through
     * showExitDialog. Confirm refuses with a toast while addressName is empty. Otherwise it
     * returns the address under "addressinfo" with result code 10 and closes.
     */
    @OnClick({R.id.iv_back, R.id.tv_confirm})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                if (addressName.equals("")) {
                    finish();
                    // Called right after finish so the slide-to-the-right animation replaces the
                    // default closing transition.
                    overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
                } else {
                    showExitDialog();
                }
                break;
            case R.id.tv_confirm:
                if (addressName.equals("")) {
                    ToastUtils.showToast(this, "没有选择地址");
                } else {
                    ToastUtils.showToast(this, "保存了，保存地址是"+addressName);
                    Intent intent = new Intent();
                    intent.putExtra("addressinfo",addressName);
                    setResult(10,intent);
                    finish();
                    overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
                }
                break;
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as the back icon. Returning true stops the
        // default back handling from also finishing the activity. Other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (addressName.equals("")) {
                finish();
                overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
            } else {
                showExitDialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showExitDialog() {
        // Reached only while addressName is non-empty. Cancel just hides the dialog. The red
        // return action leaves without setting a result. Save returns addressName exactly as
        // confirm does.
        LemonHello.getWarningHello("没保存位置信息,确定返回?", "")
                .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView lemonHelloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction lemonHelloAction) {
                        lemonHelloView.hide();
                    }
                }))
                .addAction(new LemonHelloAction("返回", Color.RED, new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView lemonHelloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction lemonHelloAction) {
                        lemonHelloView.hide();
                        finish();
                        overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
                    }
                }))
                .addAction(new LemonHelloAction("保存", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView lemonHelloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction lemonHelloAction) {
                        lemonHelloView.hide();
                        Intent intent = new Intent();
                        intent.putExtra("addressinfo",addressName);
                        setResult(10,intent);
                        finish();
                        overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
                    }
                }))
                .show(this);
    }


    /*
    * 根据经纬度搜索地址
    * 逆地址解析功能
    */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        Log.e("geook", "dwoo");
        // On success with a formatted address, addressName becomes that address with a "nearby"
        // suffix and is shown in a toast. A success without an address leaves addressName
        // unchanged and shows nothing. Any other code only shows a failure toast.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                addressName = result.getRegeocodeAddress().getFormatAddress() + "附近";
                ToastUtils.showToast(this, addressName);
            }
        } else {
            ToastUtils.showToast(this, "没有获取到地址信息!");
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        Log.e("geo",rCode+"");
        // Only the first match is used. A marker is added there without clearing earlier markers,
        // and the camera centres on it at zoom 14. Failure codes and empty match lists are ignored
        // without any message.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                searchLatitude = address.getLatLonPoint().getLatitude();
                searchLongitude = address.getLatLonPoint().getLongitude();

                LatLng latlng = new LatLng(searchLatitude,searchLongitude);
                BitmapDescriptor markerIcon = BitmapDescriptorFactory
                        .fromResource(R.mipmap.icon_list_near);
                MarkerOptions options = new MarkerOptions().icon(markerIcon).position(latlng);
                aMap.addMarker(options);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom( // 第二个参数为可见范围的级别
                        new LatLng(searchLatitude, searchLongitude), 14));
            }
        }

    }

}
