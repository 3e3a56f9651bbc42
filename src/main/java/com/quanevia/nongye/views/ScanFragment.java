/*
 * Fragment that inflates the scan layout and, while creating its view, takes the application
 * object as dataUtils and builds an OkHttp client with a 500-second connect timeout.
 */
package com.quanevia.nongye.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.quanevia.nongye.R;
import com.quanevia.nongye.utils.dataUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ScanFragment extends Fragment {

    OkHttpClient client;
    dataUtils datas;

    private BaiduMap map;
    private MapView mMapView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scan, container, false);
        // getActivity() returns the host here, because the fragment is attached while onCreateView
        // runs.
        datas = (dataUtils) getActivity().getApplication();
        client = new OkHttpClient.Builder().connectTimeout(500, TimeUnit.SECONDS).build();

        return view;
    }
}
