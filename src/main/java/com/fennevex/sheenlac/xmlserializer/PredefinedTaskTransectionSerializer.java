/*
 * Packs one task transaction's location fix and the statuses of a list of tasks into a TaskLst XML
 * string. A task element carries date, time, coordinates, accuracy and location provider. One
 * status element per list entry then follows it as a sibling.
 */
package com.fennevex.sheenlac.xmlserializer;

import android.util.Xml;

import com.fennevex.sheenlac.dao.PredefinedTaskTransectionDao;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class PredefinedTaskTransectionSerializer {

    public PredefinedTaskTransectionSerializer() { }

    /**
     * Only the time and location getters of the first argument are read. Task ids, statuses and
     * comments come solely from the list entries: getTaskStatusId feeds the taskStatus attribute
     * and getComment feeds the remarks attribute.
     */
    public String writeUsingXMLSerializer(PredefinedTaskTransectionDao predefinedTaskTransection, List<PredefinedTaskTransectionDao> predefinedTaskStatusList) throws Exception {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        serializer.setOutput(writer);

        serializer.startDocument("UTF-8", false);
        serializer.startTag("", "TaskLst");


        serializer.startTag("", "task");
        serializer.attribute("", "dt", predefinedTaskTransection.getDate());
        serializer.attribute("", "tym", predefinedTaskTransection.getTime());
        serializer.attribute("", "lat", predefinedTaskTransection.getLatitude());
        serializer.attribute("", "lng", predefinedTaskTransection.getLongitude());
        serializer.attribute("", "accLvl", predefinedTaskTransection.getAccuracy());
        serializer.attribute("", "locPvd", predefinedTaskTransection.getLocationProvider());

        serializer.endTag("", "task");

        for(int i = 0; i < predefinedTaskStatusList.size(); i++)
        {
            serializer.startTag("", "status");
            // Null values become empty strings, so every status element has all three attributes.
            serializer.attribute("", "taskId", predefinedTaskStatusList.get(i).getTaskId() == null ? "" : predefinedTaskStatusList.get(i).getTaskId());
            serializer.attribute("", "taskStatus", predefinedTaskStatusList.get(i).getTaskStatusId() == null ? "" : predefinedTaskStatusList.get(i).getTaskStatusId());
            serializer.attribute("", "remarks", predefinedTaskStatusList.get(i).getComment() == null ? "" : predefinedTaskStatusList.get(i).getComment());
            serializer.endTag("", "status");
        }
        serializer.endTag("", "TaskLst");

        serializer.endDocument();
        return writer.toString();
    }
}
