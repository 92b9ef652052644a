/*
 * Shows files as grid cells with a title and a type icon chosen from the file extension. The
 * constructor loads every icon drawable once, getView inflates the cell layout only for new views
 * and caches its views in a ViewHolder tag, and getIcon maps the extension to one of those
 * preloaded drawables by testing extension groups in a fixed order.
 */
package com.fennevex.sheenlac.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.dao.FileDAO;

import java.util.List;

public class NewPresentationGridAdapter extends ArrayAdapter<FileDAO>
{
	Activity context;
    List<FileDAO> newPresentationList;
    
    Drawable iconAudio, iconDoc, iconpdf, iconppt, iconDocx, iconInvalid, iconVideo, iconRtf, iconExcel, iconText, iconPhoto;
	
	/**
	 * Icons are fetched here rather than per cell, so binding a cell does no resource loading; the
	 * doc and docx slots load the same drawable.
	 */
	public NewPresentationGridAdapter(Activity context, int resource, List<FileDAO> objects) {
		super(context, resource, objects);
		this.context =  context;
		this.newPresentationList =  objects;
		
		iconDoc 	= context.getResources().getDrawable(R.drawable.icon_doc);
		iconExcel 	= context.getResources().getDrawable(R.drawable.icon_excel);
		iconpdf 	= context.getResources().getDrawable(R.drawable.icon_pdf);
		iconppt 	= context.getResources().getDrawable(R.drawable.icon_ppt);
		iconDocx 	= context.getResources().getDrawable(R.drawable.icon_doc);
		iconInvalid	= context.getResources().getDrawable(R.drawable.icon_invalid_file);
		iconVideo 	= context.getResources().getDrawable(R.drawable.video);
		iconText 	= context.getResources().getDrawable(R.drawable.texticon);
		
		iconPhoto 	= context.getResources().getDrawable(R.drawable.imageicon);
		iconAudio   = context.getResources().getDrawable(R.drawable.icon_audio);
		iconRtf 	= context.getResources().getDrawable(R.drawable.icon_rtf);
		
		
	}

	
	 @Override  
     public View getView(final int position, View convertView, ViewGroup parent) 
  	  {  
        
		 if(convertView == null)
		 {
			 LayoutInflater inflater = context.getLayoutInflater();
			   
			 // Inflated with a null parent, so the root's layout attributes from the XML are not
			 // applied.
			 convertView = inflater.inflate(R.layout.grid_row_swot_presentation, null);
			 
			 ViewHolder holder = new ViewHolder();
			 holder.txtTitle = (TextView) convertView.findViewById(R.id.presentation_title);
			 holder.imgIcon = (ImageView) convertView.findViewById(R.id.presentation_icon);
			 
			 convertView.setTag(holder);
		 }
		 
		 ViewHolder holder =  (ViewHolder) convertView.getTag();  	
		 
		 FileDAO fileDAO = null;  			
		 // Reads from the list kept by this adapter, which is the same list given to the
		 // superclass.
		 fileDAO = (FileDAO)newPresentationList.get(position);
		 holder.txtTitle.setText(fileDAO.getFileName());
		 
		 String presentationFileName = newPresentationList.get(position).getFileName();
		 String fileExt = newPresentationList.get(position).getFileExt();
		 
		 // The icon is set as the ImageView's background, not its image source.
		 holder.imgIcon.setBackgroundDrawable(getIcon(fileExt));
		 
		 
	   return convertView;  
    }  
	
	static class ViewHolder
	{
		TextView txtTitle;
		ImageView imgIcon;
	}
	
	/**
	 * Comparisons ignore case, so "PDF" and "pdf" both match. Checks run top to bottom and the
	 * first hit wins: m4a and wma appear in both the audio and video groups, but the audio test
	 * comes first, so they always get the audio icon. Extensions matching no group get
	 * iconInvalid; fileExt must not be null, since the first equalsIgnoreCase call is made on it.
	 */
	private Drawable getIcon(String fileExt)
	{
		if(fileExt.equalsIgnoreCase("doc") || fileExt.equalsIgnoreCase("docx"))
		{
			return iconDoc;
		}
		else
		if(fileExt.equalsIgnoreCase("xls") || fileExt.equalsIgnoreCase("xlsx"))
		{
			return iconExcel;
		}
		else
		if(fileExt.equalsIgnoreCase("ppt") || fileExt.equalsIgnoreCase("pptx"))
		{
			return iconppt;
		}
		else if(fileExt.equalsIgnoreCase("pdf"))
		{
			return iconpdf;
		}
		else
		if(fileExt.equalsIgnoreCase("txt"))
		{
			return iconText;
		}
		else
		if(fileExt.equalsIgnoreCase("rtf"))
		{
			return iconRtf;
		}
		else
		if(fileExt.equalsIgnoreCase("jpg") || fileExt.equalsIgnoreCase("gif") || fileExt.equalsIgnoreCase("png") || fileExt.equalsIgnoreCase("bmp") || fileExt.equalsIgnoreCase("webp"))
		{
			return iconPhoto;
		}
		else
		if(fileExt.equalsIgnoreCase("mp3") || fileExt.equalsIgnoreCase("ogg") || fileExt.equalsIgnoreCase("wma") || fileExt.equalsIgnoreCase("m4a") || fileExt.equalsIgnoreCase("wav"))
		{
			return iconAudio;
		}
		else if(fileExt.equalsIgnoreCase("mp4") || fileExt.equalsIgnoreCase("avi") || fileExt.equalsIgnoreCase("webm") || fileExt.equalsIgnoreCase("m4a") || fileExt.equalsIgnoreCase("ogv") || fileExt.equalsIgnoreCase("flv") || fileExt.equalsIgnoreCase("3GP") || fileExt.equalsIgnoreCase("WMV") || fileExt.equalsIgnoreCase("MKV") || fileExt.equalsIgnoreCase("wma"))
		{
			return iconVideo;
		}
		else
		{
			return iconInvalid;
		}
	}

}
