// Stand-in for the UITableView widget library (not served): a vertical list of rows built from
// the app's calls; commit() shows the rows and a row tap calls the click listener with its index.
package br.com.dina.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class UITableView extends LinearLayout {

    public interface ClickListener {
        void onClick(int index);
    }

    private final List<String[]> items = new ArrayList<String[]>();
    private ClickListener clickListener;

    public UITableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setClickListener(ClickListener listener) {
        clickListener = listener;
    }

    public void addBasicItem(String title, String subtitle, int price) {
        items.add(new String[] {title, subtitle, String.valueOf(price)});
    }

    public int getCount() {
        return items.size();
    }

    public void commit() {
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(VERTICAL);
            row.setPadding(16, 16, 16, 16);
            for (String text : items.get(i)) {
                TextView cell = new TextView(getContext());
                cell.setText(text);
                row.addView(cell);
            }
            final int index = i;
            row.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onClick(index);
                }
            });
            addView(row);
        }
    }
}
