/*
 * Lists phone contacts with name and number under letter headers. The section of a row is the
 * first character of its sort letters. A header shows above the first contact of each section,
 * found by matching a row's section back to its first position. Each letter appears once, at its
 * first occurrence, so contacts are grouped under it only when the list is sorted by those
 * letters.
 */
package com.gardarex.employer.content.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.content.bean.PhoneBookBean;

import java.util.List;

public class PhoneBookAdapter extends BaseAdapter implements SectionIndexer
{
    /**
     * Held by reference and may be null; getCount reports 0 for null.
     */
    private List<PhoneBookBean> contacts;
    private Context                       context;
    
    public PhoneBookAdapter(Context context,List<PhoneBookBean> contacts)
    {
        this.context = context;
        this.contacts = contacts;
    }
    
    public void updateContacts(List<PhoneBookBean> contacts)
    {
        this.contacts = contacts;
        notifyDataSetChanged();
    }
    @Override
    public int getCount()
    {
        if (contacts == null)
        {
            return 0;
        }
        return contacts.size();
    }

    @Override
    public Object getItem(int position)
    {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        PhoneBookViewHolder holder = null;
        View view = convertView;
        if (view == null)
        {
            holder = new PhoneBookViewHolder();
            view = View.inflate(context, R.layout.item_phone_book, null);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.phone = (TextView) view.findViewById(R.id.phone);
            view.setTag(holder);
        }
        else
        {
            holder = (PhoneBookViewHolder) view.getTag();
            
        }
        
        int section = getSectionForPosition(position);
        // Example: contacts sorted A, A, C give headers on rows 0 and 2 only, because row 1's
        // section maps back to row 0. Both visibility states are set because rows are recycled.
        if (position == getPositionForSection(section))
        {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(contacts.get(position).getSortLetters());
        }
        else
        {
            holder.title.setVisibility(View.GONE);
        }
        
        holder.name.setText(contacts.get(position).getName());
        holder.phone.setText(contacts.get(position).getPhone());
       
        return view;
    }

    @Override
    public int getPositionForSection(int section)
    {
        // Scans from the top on every call, so each header check in getView costs O(n). An empty
        // sort string throws at charAt(0).
        for (int i = 0; i < getCount(); i++) {
			String sortStr = contacts.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
    }

    @Override
    public int getSectionForPosition(int position)
    {
        // Raw first char without upper-casing; it lines up with the upper-cased comparison above
        // only when the sort letters already start in upper case.
        return contacts.get(position).getSortLetters().charAt(0);
    }

    @Override
    public Object[] getSections()
    {
        // No section objects are provided.
        return null;
    }

    class PhoneBookViewHolder
    {
        TextView name,title,phone;
    }

}
