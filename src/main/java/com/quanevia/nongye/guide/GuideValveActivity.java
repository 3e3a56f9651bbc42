/*
 * Lets the user pick one of eight plots and then open or stop any of that plot's three valves,
 * each action leading to DialogActivity. onCreate sets the heading from the launching Intent,
 * builds the plot list for SolAdapter and wires the buttons. Tapping other toggles between the
 * plot list and the three valve rows, tracked by expanded, and choosing a plot writes three valve
 * numbers into the row titles through setValve. The valve buttons read those titles back as
 * integers and pass them to openValve or stopValve, so the title text is the only link between the
 * chosen plot and the valve acted on.
 */
package com.quanevia.nongye.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quanevia.nongye.R;

import java.util.ArrayList;
import java.util.List;

//灌溉
public class GuideValveActivity extends AppCompatActivity implements View.OnClickListener {
    private List<String> data;
    private ListView mList;
    /**
     * one, two and three are the valve rows shown while the list is hidden, and other is the tap
     * target that swaps the two views.
     */
    LinearLayout one, two, three, other;
    View line;

    TextView sol, oneTitle, twoTitle, threeTitle;
    /**
     * True while the plot list is shown in place of the valve rows. Both the other click and a
     * list item click update it, so the next tap on other does the opposite.
     */
    boolean expanded = false;
    String valveText;
    /**
     * Scratch values holding the last title text read and its parsed number. Both are overwritten
     * on every valve button tap.
     */
    int valveNumber;
    Button valve1open, valve1stop, valve2open, valve2stop, valve3open, valve3stop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_valve);

        Intent intent = getIntent();
        // The heading comes from the "title" extra placed on the Intent by whichever screen starts
        // this one.
        String title = intent.getStringExtra("title");//获取标题
        TextView name = findViewById(R.id.name);
        name.setText(title);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(this);

        other = findViewById(R.id.other);
        other.setOnClickListener(this);

        one = findViewById(R.id.one);
        two = findViewById(R.id.two);
        three = findViewById(R.id.three);
        oneTitle = findViewById(R.id.one_title);
        twoTitle = findViewById(R.id.two_title);
        threeTitle = findViewById(R.id.three_title);

        valve1open = findViewById(R.id.valve1open);
        valve1open.setOnClickListener(this);
        valve1stop = findViewById(R.id.valve1stop);
        valve1stop.setOnClickListener(this);
        valve2open = findViewById(R.id.valve2open);
        valve2open.setOnClickListener(this);
        valve2stop = findViewById(R.id.valve2stop);
        valve2stop.setOnClickListener(this);
        valve3open = findViewById(R.id.valve3open);
        valve3open.setOnClickListener(this);
        valve3stop = findViewById(R.id.valve3stop);
        valve3stop.setOnClickListener(this);

        data = new ArrayList<>();
        mList = findViewById(R.id.sol_list);
        line = findViewById(R.id.line);
        sol = findViewById(R.id.sol);

        // Eight labels, 土地1 to 土地8, at positions 0 to 7, which are exactly the cases setValve
        // handles.
        for (int i = 1; i < 9; i++) {
            data.add("土地" + i);
        }
        SolAdapter solAdapter = new SolAdapter(data);
        mList.setAdapter(solAdapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a plot shows its label, loads its three valve numbers and then restores
                // the valve rows. Resetting expanded keeps the toggle on other in step with what
                // is shown.
                sol.setText(data.get(position)); // 显示所选土地
                setValve(position);
                mList.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                one.setVisibility(View.VISIBLE);
                two.setVisibility(View.VISIBLE);
                three.setVisibility(View.VISIBLE);
                expanded = false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.other:
                if (!expanded){
                    mList.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    one.setVisibility(View.GONE);
                    two.setVisibility(View.GONE);
                    three.setVisibility(View.GONE);
                    expanded = true;
                }else if (expanded){
                    mList.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    one.setVisibility(View.VISIBLE);
                    two.setVisibility(View.VISIBLE);
                    three.setVisibility(View.VISIBLE);
                   expanded = false;
                }
                //列表动画
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.scale_0_1);
                LayoutAnimationController lac = new LayoutAnimationController(anim);
                lac.setDelay(0.2f); //设置动画间隔时间
                lac.setOrder(LayoutAnimationController.ORDER_NORMAL); //设置列表的显示顺序
                mList.setLayoutAnimation(lac);
                break;
            case R.id.valve1open:
                // The title text is parsed as an int, so it must hold a plain number; after
                // choosing 土地3 (position 2) this reads "13" and calls openValve(13). Before any
                // plot is chosen the titles hold whatever the layout set, and non-numeric text
                // makes parseInt throw NumberFormatException.
                valveText = oneTitle.getText().toString();
                valveNumber = Integer.parseInt(valveText);
                openValve(valveNumber);
                break;
            case R.id.valve1stop:
                valveText = oneTitle.getText().toString();
                valveNumber = Integer.parseInt(valveText);
                stopValve(valveNumber);
                break;
            case R.id.valve2open:
                valveText = twoTitle.getText().toString();
                valveNumber = Integer.parseInt(valveText);
                openValve(valveNumber);
                break;
            case R.id.valve2stop:
                valveText = twoTitle.getText().toString();
                valveNumber = Integer.parseInt(valveText);
                stopValve(valveNumber);
                break;
            case R.id.valve3open:
                valveText = threeTitle.getText().toString();
                valveNumber = Integer.parseInt(valveText);
                openValve(valveNumber);
                break;
            case R.id.valve3stop:
                valveText = threeTitle.getText().toString();
                valveNumber = Integer.parseInt(valveText);
                stopValve(valveNumber);
                break;
            default:
                break;
        }
    }

    /**
     * Adapter for the plot list, showing one label per list_sol row. It caches the label view in a
     * holder stored as the row's tag, so recycled rows skip the lookup.
     */
    public class SolAdapter extends BaseAdapter {

        private Context context;
        private List<String> data;

        public SolAdapter(List<String> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {   //i表示在ListView控件中的位置 convertView为可复用的旧视图
            if (context == null)
                context = parent.getContext();
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_sol, null);
                final ViewHolder viewHolder = new ViewHolder();
                viewHolder.title =convertView.findViewById(R.id.title);
                convertView.setTag(viewHolder); //将viewHolder对象存储到convertView对象中
            }
            ViewHolder viewHolder = (ViewHolder) convertView.getTag(); //重用后续就不用再找了
            viewHolder.title.setText(data.get(i));
            return convertView;
        }

        class ViewHolder {

            TextView title;
        }
    }

    /**
     * Maps a plot position to its three valve numbers. The eight cases hand out 1 to 24 with each
     * number used once: odd numbers for positions 0, 1, 2 and 6, and even ones for 3, 4, 5 and 7.
     * For example, position 4 gives 8, 10 and 12. A position outside 0 to 7 leaves the titles as
     * they were.
     */
    public void setValve(int position){
        switch (position) {
            case 0:
                oneTitle.setText("1");
                twoTitle.setText("3");
                threeTitle.setText("5");
                break;
            case 1:
                oneTitle.setText("7");
                twoTitle.setText("9");
                threeTitle.setText("11");
                break;
            case 2:
                oneTitle.setText("13");
                twoTitle.setText("15");
                threeTitle.setText("17");
                break;
            case 3:
                oneTitle.setText("14");
                twoTitle.setText("16");
                threeTitle.setText("18");
                break;
            case 4:
                oneTitle.setText("8");
                twoTitle.setText("10");
                threeTitle.setText("12");
                break;
            case 5:
                oneTitle.setText("2");
                twoTitle.setText("4");
                threeTitle.setText("6");
                break;
            case 6:
                oneTitle.setText("19");
                twoTitle.setText("21");
                threeTitle.setText("23");
                break;
            case 7:
                oneTitle.setText("20");
                twoTitle.setText("22");
                threeTitle.setText("24");
                break;
            default:
                break;
        }
    }

    /**
     * Any valve number from 1 to 24, the full range setValve produces, opens DialogActivity, and
     * other values are ignored. The number is not passed on in the Intent.
     */
    public void openValve(int valve){
        switch (valve) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                startActivity(new Intent(GuideValveActivity.this,DialogActivity.class));
                break;
            default:
                break;
        }
    }
    /**
     * Mirror of openValve for the stop buttons: numbers 1 to 24 open DialogActivity without the
     * valve number, and others do nothing.
     */
    public void stopValve(int valve){
        switch (valve) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                startActivity(new Intent(GuideValveActivity.this,DialogActivity.class));
                break;
            default:
                break;
        }
    }
}
