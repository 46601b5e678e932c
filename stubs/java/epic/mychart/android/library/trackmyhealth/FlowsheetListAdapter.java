// Stand-in for the MyChart SDK (not served): the rows of the Track My Health list: section headings and flowsheets, a flowsheet opening through the screen's host.
package epic.mychart.android.library.trackmyhealth;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FlowsheetListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER = 0;
    private static final int FLOWSHEET = 1;

    private final List<Flowsheet> _items;

    public FlowsheetListAdapter(List<Flowsheet> items) {
        _items = new ArrayList<>(items);
    }

    @Override
    public int getItemViewType(int position) {
        return _items.get(position) instanceof FlowsheetSectionHeader ? HEADER : FLOWSHEET;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        TextView view = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (viewType == HEADER) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Flowsheet flowsheet = _items.get(position);
        TextView view = (TextView) holder.itemView;
        view.setText(flowsheet.getName());
        if (getItemViewType(position) == FLOWSHEET) {
            view.setOnClickListener(v -> {
                Context context = v.getContext();
                if (context instanceof FlowsheetListFragment.FlowsheetActionListener) {
                    ((FlowsheetListFragment.FlowsheetActionListener) context).onFlowsheetSelected(flowsheet, false);
                }
            });
        } else {
            view.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return _items.size();
    }
}
