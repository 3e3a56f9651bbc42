/*
 * A full-width popup, inflated from a layout, that shows a title and sends clicks on its two
 * buttons and its image to one listener supplied by the caller. The public constructor chains to
 * the protected one, which inflates the layout and configures the window; it then binds the
 * popwindow_go views. Subclasses can pass a different layout through the protected constructor.
 * Building the popup sets the host activity's window alpha to 0.5 right away, before the popup is
 * shown.
 */
package com.quanevia.nongye.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quanevia.nongye.R;

public class PopWindow extends PopupWindow {

    private static final String TAG = "PopWindow";
    /**
     * Root of the inflated layout; every child lookup in initView goes through it.
     */
    private final View view;
    private Activity context;
    private View.OnClickListener itemClick;



    public PopWindow(Activity context, View.OnClickListener itemsOnClick,String title) {
        this(context, itemsOnClick, R.layout.popwindow_go);
        // initView runs after the delegated constructor has inflated popwindow_go, so the view
        // field is already set.
        initView(title);
    }

    protected PopWindow(Activity context, View.OnClickListener itemsOnClick, int layout) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's layout params are not applied; the window size
        // comes from initPopWindow instead.
        view = inflater.inflate(layout, null);
        itemClick = itemsOnClick;
        this.context=context;
        // Called last because it uses both view and context, which are assigned just above.
        initPopWindow();
    }

    private void initView(String title) {
        // The same listener handles all three clickable views, so it has to tell them apart by
        // view id.
        Button go = view.findViewById(R.id.left);
        Button cancel = view.findViewById(R.id.middle);
        ImageView imageView = view.findViewById(R.id.img_guide_pop);

        TextView tv_add_pop = view.findViewById(R.id.tv_add_pop);
        // 设置按钮监听
        imageView.setOnClickListener(itemClick);
        go.setOnClickListener(itemClick);
        cancel.setOnClickListener(itemClick);
        tv_add_pop.setText(title);
    }

    /**
     * 对popUpWindow进行设置
     */
    private void initPopWindow() {
        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // With focus, outside touch and a background drawable all set, a tap outside the popup
        // dismisses it.
        this.setOutsideTouchable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        // 设置背景色
        ColorDrawable dw = new ColorDrawable(0xffffff);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // The host window is dimmed while the popup is open.
        backgroundAlpha(context, 0.5f);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Changes the alpha of the whole activity window, not a separate dim layer; 0.5f leaves
        // the host half transparent until this is called again with another value such as 1f.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

}
