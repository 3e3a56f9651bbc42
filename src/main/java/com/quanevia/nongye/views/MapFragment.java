/*
 * Shows the user's live location and server stations on a Baidu map. onStart wires up the map and
 * a location client. The first location fix centres the map and calls updataCoordinate, which
 * fetches two station arrays with the stored token. The OkHttp callback hands both arrays to the
 * handler as strings (what 33), which fills the parallel lists and draws markers titled with their
 * list index. A marker click stores that station and posts what 2, which opens PopWindow; the
 * popup's buttons go through itemsOnClick. Network or parse failures post what 0, which shows a
 * toast.
 */
package com.quanevia.nongye.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.quanevia.nongye.R;
import com.quanevia.nongye.utils.dataUtils;
import com.quanevia.nongye.utils.guideUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapFragment extends Fragment {
    dataUtils datas;
    /**
     * Holds the first server array. Its length is the boundary in the combined lists: indices
     * below it come from "data", the rest from "data1".
     */
    JSONArray data;
    /**
     * Index of the last clicked marker. It is set by the what 2 case and read by itemsOnClick.
     */
    int markerIndex;
    OkHttpClient client;
    private BaiduMap map;
    private MapView mMapView = null;
    private String city="宁波";
    private LatLng point;
    private LatLng pointTo;
    private LatLng point2;
    /**
     * latLngsList and namesList are parallel: index i in both refers to the same station, and i is
     * also that station's marker title.
     */
    private List<LatLng>latLngsList;
    private List<String>namesList;
    private LatLng cenpt;
    String name;
    private Overlay marker;
    private Timer timer;
    private PopWindow mPopwindow;
    private GuidePopWindow mPopwindow2;
    /**
     * Bound to the looper of the thread that creates the fragment. The OkHttp callbacks send their
     * results here instead of touching the map or views from network threads.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    try {
                        // Expects a JSON string with a station_info object whose lat and lon are
                        // strings, and parses both to double.
                        JSONObject datason = new JSONObject(msg.getData().getString("datas"));
                        JSONObject data = datason.getJSONObject("station_info");
                        point=new LatLng(Double.valueOf(data.getString("lat")), Double.valueOf(data.getString("lon")));
                    } catch (JSONException e) {
                        Log.e("error",e.toString());
                        e.printStackTrace();
                    }

                    break;
                }
                case 0:
                    // A failure can arrive after the fragment is detached.
                    if (getActivity() != null)
                        Toast.makeText(getActivity(),msg.getData().getString("message"),Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    try {
                        String title=msg.getData().getString("name");
                        String a=msg.getData().getString("message");
                        // The message holds the marker title, for example "3", which becomes index
                        // 3 into latLngsList.
                        markerIndex=Integer.parseInt(a);
                        Log.e("sssssssssssssssssssss",title);
                        Log.e("sssssssssssssssssssss",a);
                        // point2 is the target that the Baidu and Gaode guide buttons use later.
                        point2=latLngsList.get(markerIndex);
                        Log.e("sssssssssssssssssssss",point2.toString());
                        mPopwindow = new PopWindow(getActivity(), itemsOnClick,title);
                        mPopwindow.showAtLocation(getView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);//相对view
                        mPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                // Resets the window alpha to 1f when the popup closes.
                                mPopwindow.backgroundAlpha(getActivity(), 1f);
                            }
                        });
                    }
                    catch (Exception e)
                    {
                        Log.e("error",e.toString());
                        e.printStackTrace();
                    }
                    break;
                case 33:
                    try {
                        data=new JSONArray(msg.getData().getString("data"));
                        Log.w("DATA_",data.toString());
                        // Both lists are rebuilt from scratch on every what 33 message. "data"
                        // entries come first, then "data1". For example, 3 plus 2 stations give
                        // indices 0–2 and 3–4.
                        latLngsList = new ArrayList<LatLng>();
                        namesList = new ArrayList<String>();
                        for (int i=0;i<data.length();i++)
                        {
                            JSONObject json = data.getJSONObject(i);
                            String name = json.getString("name");
                            double lon = json.getDouble("lon");
                            double lat = json.getDouble("lat");
                            point=new LatLng(lat, lon);
                            latLngsList.add(point);
                            namesList.add(name);
                        }
                        JSONArray data2=new JSONArray(msg.getData().getString("data1"));
                        Log.w("DATA_1",data2.toString());
                        for (int i=0;i<data2.length();i++)
                        {
                            JSONObject json = data2.getJSONObject(i);
                            String name = json.getString("name");
                            double lat = json.getDouble("lat");
                            double lon = json.getDouble("lon");
                            point=new LatLng(lat, lon);
                            latLngsList.add(point);
                            namesList.add(name);
                        }
                        // Markers are drawn only after both loops finish. A JSONException partway
                        // through skips drawing, even though the lists may already be partly
                        // filled.
                        showStationPoint(latLngsList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:


                    break;

            }

        }
    };
    /**
     * Shared by PopWindow and GuidePopWindow, so one switch handles the buttons of both popups.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener(){
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.left:
                    // Only stations from "data1" open GreenHouseActivity. With 3 entries in
                    // "data", index 3 opens it, while index 1 does nothing.
                    if (markerIndex>=data.length())
                    {
                        Intent intent=new Intent(getActivity(),GreenHouseActivity.class);
                        intent.putExtra("title", name);
                        // The location travels as LatLng.toString() text, not as separate numbers.
                        intent.putExtra("point", pointTo.toString());
                        // Position 3 records in the application object that a screen other than
                        // the three tabs is current.
                        datas.setFragment(3);
                        startActivity(intent);
                    }
                    break;
                case R.id.middle:
                    mPopwindow.dismiss();
                    break;
                case R.id.tv_baidu_guide:
                    guideUtils.goBaidu(getActivity(),point2);
                    break;
                case R.id.tv_gaode_guide:
                    guideUtils.goGd(getActivity(),point2);
                    break;
                case R.id.img_guide_pop:
                    mPopwindow2 = new GuidePopWindow(getActivity(), itemsOnClick);
                    mPopwindow2.showAtLocation(getView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);//相对view
                    mPopwindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mPopwindow2.backgroundAlpha(getActivity(), 1f);
                        }
                    });

                    break;
                default:
                    break;
            }
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Initialisation comes before inflating, because the layout contains the MapView.
        SDKInitializer.initialize(getActivity().getApplicationContext());
        View rootView= inflater.inflate(R.layout.fragment_map, container, false);
        datas=(dataUtils)getActivity().getApplication();
        client = new OkHttpClient.Builder()
                .connectTimeout(500, TimeUnit.SECONDS)
                .build();
        // 地图初始化
        mMapView = rootView.findViewById(R.id.bmapView);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The MapView was found in onCreateView, so the map is available by onStart.
        map = mMapView.getMap();
        setMap();
        // A new Timer is made on every start because onPause cancels the old one, and a cancelled
        // Timer cannot be scheduled again. It fires at once and then every 1000 ms.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(111);
            }
        }, 0, 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        timer.cancel();
    }

    /**
     * Runs on every onStart. It turns off tilt and rotation gestures, starts location updates and
     * registers the marker click listener.
     */
    void setMap()
    {
        UiSettings mUiSettings = map.getUiSettings();
        mUiSettings.setOverlookingGesturesEnabled(false);//禁止俯视手势
        mUiSettings.setRotateGesturesEnabled(false);//禁止旋转手势
        // 开启定位图层
        map.setMyLocationEnabled(true);
        MyMapStatusChangeListener myMapStatusChangeListener = new MyMapStatusChangeListener();
        map.setOnMapStatusChangeListener(myMapStatusChangeListener);

        LocationClient mLocationClient = new LocationClient(getActivity());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//GPS是否打开
        // bd09ll is Baidu's own latitude and longitude system, which is the one the location dot
        // is drawn in.
        option.setCoorType("bd09ll");
        // Asks for a fix about every 1000 ms, and each fix calls onReceiveLocation.
        option.setScanSpan(1000);
        mLocationClient.setLocOption(option);
        MyLocationListener myLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myLocationListener);//注册监听
        mLocationClient.start();
        map.setOnMarkerClickListener(onMarkerClickListener);
        Log.e("dddddddddddddd","11111111111111");
    }
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null && mMapView != null) {
                // 构造定位数据
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(bdLocation.getRadius())// 精度
                        .direction(bdLocation.getDirection())// 方向
                        .latitude(bdLocation.getLatitude())// 纬度
                        .longitude(bdLocation.getLongitude())// 经度
                        .build();
                // 设置定位数据
                map.setMyLocationData(locData);
                // cenpt follows every fix, but the map is moved only once per fragment instance.
                cenpt = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            // 仅首次定位时移动地图中心
            if(!isCentered){
                // The flag is set before centring so later fixes only move the location dot. A new
                // fragment, as made on each tab switch, starts false and so centres and reloads
                // stations again.
                isCentered = true;
                setCenterPoint(cenpt);
                Log.e("dddddddddddddd","222222");
            }
            }else {
                Log.e("city", "null");
            }
        }

    }

    public class MyMapStatusChangeListener implements BaiduMap.OnMapStatusChangeListener{

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {

        }
    }

    boolean isCentered = false;
    /**
     * Animates to zoom level 10 around the point and then reloads stations. Every centring
     * therefore triggers a fetch, whether it came from the first fix or from onActivityResult.
     */
    private void setCenterPoint(LatLng point){
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(point)
                .zoom(10)
                .build());
        map.animateMapStatus(msu);
        updataCoordinate();
    }

    BaiduMap.OnMarkerClickListener onMarkerClickListener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker clickedMarker) {
            // The title is the index string set in showStationPoint. Parsing it gives back the
            // position in both parallel lists.
            int index=Integer.parseInt(clickedMarker.getTitle());
            Log.e("click", "markerClick2");
            Log.e("click", namesList.get(index));
            name=namesList.get(index);
            pointTo=latLngsList.get(index);
            Log.e("click", clickedMarker.getTitle());
            Message message=new Message();
            Bundle bundle=new Bundle();
            bundle.putString("message",clickedMarker.getTitle());
            bundle.putString("name", namesList.get(index));
            message.setData(bundle);
            message.what=2;
            handler.sendMessage(message);

            return false;
        }

    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 1 with result code 11. If the lat or lon extra is missing, its
        // default value is used instead.
        if(requestCode==1&&resultCode==11){
            double lat = data.getDoubleExtra("lat",29.81);
            double lon = data.getDoubleExtra("lon",121.54);
            setCenterPoint(new LatLng(lat,lon));
        }
    }

    void updataCoordinate(){
        // getResources needs an attached fragment, so a detached one skips the fetch.
        if (getActivity() == null) return;
        // The URL joins two string resources and appends the stored token as a query parameter.
        String url = getResources().getString(R.string.url_base) + getResources().getString(R.string.url_getaccountCoordinate)+"&token="+datas.getToken();
        final Request request = new Request.Builder()
                .url(url)
                .get()
                .build();//创建Request 对象
        Call response = client.newCall(request);
        response.enqueue(new Callback() {//回调方法
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("FragmentHome", "获取站点更新时间失败");
                Log.e("FragmentHome", e.toString());
                Message msg = new Message();
                Bundle b = new Bundle();
                b.putString("message", "请确认网络状态");
                msg.setData(b);
                msg.what = 0;
                handler.sendMessage(msg);
                return;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once, as a string, on the OkHttp thread.
                String a = response.body().string();
                try {
                    JSONObject str = new JSONObject(a);
                    String appcode = str.getString("appcode").trim();
                    Log.e("ssssssssssss",str.toString());
                    // Only appcode "1" counts as success; any other value shows a toast. The arrays
                    // are re-serialised because the Bundle carries them as strings.
                    if (appcode.equals("1")) {
                        // These calls throw if either array is missing, which sends control to the
                        // catch block and its failure toast.
                        str.getJSONArray("data");
                        str.getJSONArray("data1");
                        Message msg_1 = new Message();
                        Bundle b_1 = new Bundle();
                        b_1.putString("data1", String.valueOf(str.getJSONArray("data1")));
                        b_1.putString("data", String.valueOf(str.getJSONArray("data")));
                        msg_1.setData(b_1);
                        msg_1.what = 33;
                        handler.sendMessage(msg_1);
                    } else {
                        // obtainMessage takes a pooled message already targeted at the handler, so
                        // sendToTarget delivers it there.
                        Message msg_0 = handler.obtainMessage(0);
                        msg_0.getData().putString("message", "站点获取失败");
                        msg_0.sendToTarget();
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Log.e("error",e.toString());
                    Log.e("errorJson",a);
                    Message msg_0 = handler.obtainMessage(0);
                    msg_0.getData().putString("message", "站点获取失败");
                    msg_0.sendToTarget();
                }
            }
        });
    }
    /**
     * Uses the same icon switch as showStationPoint but gives the markers no title.
     */
    private void otherStationPoint(List<LatLng> points) {
        // 构建Marker图标
        BitmapDescriptor bitmap2 = BitmapDescriptorFactory
                .fromResource(R.drawable.icon);
        for (int i=0;i<points.size();i++)
        {
            // Once i reaches data.length(), the second icon is used for that marker and every
            // later one. With 3 entries in "data", indices 0–2 use icon and 3 onwards use icon2.
            if (i >= data.length()){
                // data1中的站点使用另一种图标
                bitmap2 = BitmapDescriptorFactory
                        .fromResource(R.drawable.icon2);
            }

            MarkerOptions option = new MarkerOptions().position(points.get(i))
                    .icon(bitmap2);
            Log.e("111111111111",points.get(i).toString());
            marker=map.addOverlay(option);
        }
    }
    private void showStationPoint(List<LatLng> points) {
        // 构建Marker图标
        BitmapDescriptor bitmap2 = BitmapDescriptorFactory
                .fromResource(R.drawable.icon);
        for (int i=0;i<points.size();i++)
        {
            if (i >= data.length()){
                // data1中的站点使用另一种图标
                bitmap2 = BitmapDescriptorFactory
                        .fromResource(R.drawable.icon2);
            }
            // The title stores the list index as text, and onMarkerClick parses it back into an
            // index.
            String string = String.valueOf(i);
            MarkerOptions option = new MarkerOptions().position(points.get(i))
                    .icon(bitmap2).title(string);
            Log.e("111111111",points.get(i).toString());
            marker=map.addOverlay(option);

        }
    }

}
