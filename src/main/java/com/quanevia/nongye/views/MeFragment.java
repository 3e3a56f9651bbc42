/*
 * Shows the profile tab, where four rows send their clicks to one onClick. Each row starts a
 * screen: the agreement page with type "1", the phone dialer with a fixed number, the login
 * screen, or settings.
 */
package com.quanevia.nongye.views;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.quanevia.nongye.R;
import com.quanevia.nongye.utils.dataUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MeFragment extends Fragment implements View.OnClickListener{
    dataUtils datas;
    OkHttpClient client;
    LinearLayout tel;
    LinearLayout about;
    LinearLayout set;
    LinearLayout relogin;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView= inflater.inflate(R.layout.fragment_me, container, false);

// The application object is cast to dataUtils, the same shared holder the other screens use.
datas=(dataUtils)getActivity().getApplication();
        client = new OkHttpClient.Builder()
                .connectTimeout(500, TimeUnit.SECONDS)
                .build();
        tel=rootView.findViewById(R.id.tel);
        tel.setOnClickListener(this);
        about=rootView.findViewById(R.id.about);
        about.setOnClickListener(this);
        set=rootView.findViewById(R.id.set);
        set.setOnClickListener(this);
        relogin=rootView.findViewById(R.id.relogin);
        relogin.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about:
                Intent intent_about = new Intent(getActivity(),AgreeActivity.class);
                Bundle bundle4 = new Bundle();
                // The type is passed to AgreeActivity as the string "1" in the extras.
                bundle4.putString("type","1");
                intent_about.putExtras(bundle4);
                startActivity(intent_about);
                break;
            case R.id.tel:
                // ACTION_DIAL only opens the dialer with the number filled in. The user still
                // places the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "000-00000000");
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.relogin:
                Intent intent2 = new Intent(getActivity(),LoginActivity.class);
                // Finishing the hosting activity means Back from the login screen does not return
                // to the tabs. startActivity still works because finish takes effect only after
                // this handler returns.
                getActivity().finish();
                startActivity(intent2);
                break;
            case R.id.set:
                startActivity(new Intent(getActivity(),SetActivity.class));
                break;
        }
    }
}
