/*
 * Binds a list of IWPPerson entries to rows built from the patient_list_item layout, showing each
 * person's name and an image set through UIutil.setPatientImage. Rows are recycled: a ViewHolder
 * that caches the two child views is stored in each row's tag, so findViewById runs only when a
 * row is first inflated.
 */
package org.talnoro.android.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import epic.mychart.android.library.api.interfaces.IWPPerson;

import java.util.List;

import org.talnoro.android.R;
import org.talnoro.android.utilities.UIutil;
import org.talnoro.android.widgets.CustomImageView;

public class PatientAdapter extends ArrayAdapter<IWPPerson> {

    private Context context;

    public PatientAdapter(Context context, int resource, List<IWPPerson> objects)
    {
        super(context, resource, objects);

        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Get the data item for this position
        IWPPerson person = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder; // view lookup cache stored in tag

        // A null convertView means no recycled row is available; inflating with attachToRoot false
        // leaves it to the list to attach the row.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.patient_list_item, parent, false);
            viewHolder.icon = convertView.findViewById(R.id.patientPic);
            viewHolder.title = convertView.findViewById(R.id.patient_text);

            convertView.setTag(viewHolder);
        }
        else {
            // Reused rows always come from the branch above, so their tag is always a ViewHolder.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.title.setText(person.getName());

        UIutil.setPatientImage(context, viewHolder.icon, person);

        return convertView;
    }

   /**
    * Internal class to maintain the view.
    */
   private class ViewHolder {
       CustomImageView icon;
       TextView title;
   }
}
