/*
 * Adapter that shows FileItem rows in the file dialog, each with the item's icon, name and
 * description. It keeps its own reference to the same list given to ArrayAdapter, so the positions
 * used by getFileItem and getView match the count ArrayAdapter reports.
 */
package com.evsalia.filepicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmero.echovox.classic.R;

import java.util.List;

public class FileListAdapter extends ArrayAdapter {
	private Context context;
	private List items;
	
	public FileListAdapter(Context context, List objects) {
		super(context, R.layout.evsalia_filepicker_row, objects);
		this.context = context;
		items = objects;
	}
	
	public FileItem getFileItem(int position) {
		return (FileItem)items.get(position);
	}
	@Override
	public Object getItem(int position) {
		return getFileItem(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused and only its views are refreshed; a new row is inflated only
		// when none is offered.
		View view = convertView;
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.evsalia_filepicker_row, null);
		}
		FileItem f = (FileItem)items.get(position);
		if (f != null) {
			ImageView imageView = (ImageView)view.findViewById(R.id.imageView1);
			TextView textViewFileName = (TextView)view.findViewById(R.id.TextView01);
			TextView textViewFileDesc = (TextView)view.findViewById(R.id.TextView02);
			// Each view is null-checked because a row layout without one of these ids would give
			// null.
			if (imageView != null) {
				imageView.setImageResource(f.getIconResId());
			}
			if (textViewFileName != null) {
				textViewFileName.setText(f.getName());
			}
			if (textViewFileDesc != null){
				textViewFileDesc.setText(f.getDescription());
			}
		}
		return view;
	}
}
