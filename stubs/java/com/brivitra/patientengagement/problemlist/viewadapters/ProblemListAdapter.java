// Stand-in for the MyChart SDK (not served): the rows of a problem list, one problem's name each.
package com.brivitra.patientengagement.problemlist.viewadapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brivitra.patientengagement.core.component.IComponentHost;
import com.brivitra.patientengagement.core.session.EncounterContext;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.problemlist.models.ProblemListItem;

import java.util.ArrayList;
import java.util.List;

public class ProblemListAdapter extends RecyclerView.Adapter<ProblemListAdapter.ProblemViewHolder> {
    private final List<ProblemListItem> _problems;
    private final IPETheme _theme;

    /** The encounter, host and fragment are those the rows' problems belong to and open in. */
    public ProblemListAdapter(Context context, EncounterContext encounterContext, List<ProblemListItem> problems, IPETheme theme,
                              IComponentHost host, Fragment fragment) {
        _problems = new ArrayList<>(problems);
        _theme = theme;
    }

    public void setProblems(Context context, List<ProblemListItem> problems) {
        _problems.clear();
        _problems.addAll(problems);
    }

    @Override
    public ProblemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = Math.round(16 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(16);
        if (_theme != null) {
            row.setTextColor(_theme.getBrandedColor(parent.getContext(), IPETheme.BrandedColor.HEADER_TEXT_COLOR));
        }
        return new ProblemViewHolder(row);
    }

    @Override
    public void onBindViewHolder(ProblemViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(_problems.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return _problems.size();
    }

    static class ProblemViewHolder extends RecyclerView.ViewHolder {
        ProblemViewHolder(TextView row) {
            super(row);
        }
    }
}
