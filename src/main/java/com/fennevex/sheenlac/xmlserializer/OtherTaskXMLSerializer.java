/*
 * Builds XML for one other-task entry: a TaskData root with one task element holding date, time
 * and location attributes. It is followed by one desc element per task description in the list;
 * the list itself must not be null.
 */
package com.fennevex.sheenlac.xmlserializer;

import android.util.Xml;

import com.fennevex.sheenlac.dao.EmployeeTaskDescriptionDao;
import com.fennevex.sheenlac.dao.OtherTaskDao;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class OtherTaskXMLSerializer {

	public String writeUsingXMLSerializer(OtherTaskDao object,List<EmployeeTaskDescriptionDao> list)
			throws Exception {
		XmlSerializer xmlSerializer = Xml.newSerializer();

		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);

		xmlSerializer.startDocument("UTF-8", false);
		xmlSerializer.startTag("", "TaskData");
		
		xmlSerializer.startTag("", "task");
		
		// Every task attribute turns a null getter result into an empty value, so all six are
		// always written.
		xmlSerializer.attribute("", "dt", object.getAppDate()==null?"":object.getAppDate());
		xmlSerializer.attribute("", "tym", object.getAppTime()==null?"":object.getAppTime());
		xmlSerializer.attribute("", "lat", object.getLatitude()==null?"":object.getLatitude());
		xmlSerializer.attribute("", "lng", object.getLongitude()==null?"":object.getLongitude());
		xmlSerializer.attribute("", "accLvl", object.getAccuracy_level()==null?"":object.getAccuracy_level());
		xmlSerializer.attribute("", "locPvd", object.getNetwork_mode()==null?"":object.getNetwork_mode());
		
		
		// task is closed before the desc loop, so the descriptions are its siblings under TaskData
		// rather than its children. An empty list leaves task as the only child.
		xmlSerializer.endTag("","task");
			
		for(int i=0; i<list.size(); i++){
			xmlSerializer.startTag("", "desc");
			xmlSerializer.attribute("", "taskDescription", list.get(i).getTaskDescription()==null? "" : list.get(i).getTaskDescription());
			
			xmlSerializer.endTag("", "desc");
		}
		
		xmlSerializer.endTag("", "TaskData");
		xmlSerializer.endDocument();

		return writer.toString();

	}
}
