/*
 * Builds three XML request strings around a TaskData root, for task reporting and manager
 * approval. One pairs an Att element holding date, time, location fix and employee with one task
 * element per employee task description. Another puts the same fix, plus attendance type and task
 * date, into a single task element followed by one status element per manager decision. The third
 * asks for task details by employee id and date. Each method creates its own serializer and
 * StringWriter, so calls share no state and can run in any order.
 */
package com.fennevex.sheenlac.xmlserializer;

import android.util.Xml;

import com.fennevex.sheenlac.dao.EmployeeTaskApprovalListDao;
import com.fennevex.sheenlac.dao.EmployeeTaskDescriptionDao;
import com.fennevex.sheenlac.dao.PredefinedTaskTransectionDao;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class PredefinedTaskListForManagerSerializer {

    public PredefinedTaskListForManagerSerializer() {}

    /**
     * Att is written first and closed before the loop, so each task element is a sibling of Att
     * under TaskData rather than nested in it. With a list of two descriptions the result is
     * TaskData containing Att, task, task; an empty list leaves only Att.
     */
    public String writeUsingXMLSerializer(PredefinedTaskTransectionDao predefinedTaskTransection, List<EmployeeTaskDescriptionDao> predefinedTaskStatusList) throws Exception {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        serializer.setOutput(writer);

        serializer.startDocument("UTF-8", false);
        serializer.startTag("", "TaskData");

        // Store Attendance Data
        serializer.startTag("", "Att");
        serializer.attribute("", "dt", predefinedTaskTransection.getDate());
        serializer.attribute("", "tym", predefinedTaskTransection.getTime());
        serializer.attribute("", "lat", predefinedTaskTransection.getLatitude());
        serializer.attribute("", "lng", predefinedTaskTransection.getLongitude());
        serializer.attribute("", "accLvl", predefinedTaskTransection.getAccuracy());
        serializer.attribute("", "locPvd", predefinedTaskTransection.getLocationProvider());
        serializer.attribute("", "employeeId", predefinedTaskTransection.getEmployeeId());
        serializer.endTag("", "Att");

        // Store Task Data
        for(int i = 0; i < predefinedTaskStatusList.size(); i++)
        {
            serializer.startTag("", "task");
            // A null id, status or description is replaced with an empty string, so a partly
            // filled description still yields all three attributes. The header values from the
            // transaction are passed through unchanged.
            serializer.attribute("", "taskId", predefinedTaskStatusList.get(i).getTaskId() == null ? "" : predefinedTaskStatusList.get(i).getTaskId());
            serializer.attribute("", "taskStatus", predefinedTaskStatusList.get(i).getTaskStatus() == null ? "" : predefinedTaskStatusList.get(i).getTaskStatus());
            serializer.attribute("", "taskDescription", predefinedTaskStatusList.get(i).getTaskDescription() == null ? "" : predefinedTaskStatusList.get(i).getTaskDescription());
            serializer.endTag("", "task");
        }
        serializer.endTag("", "TaskData");
        serializer.endDocument();

        return writer.toString();
    }

    /**
     * Unlike the first method, the location fix goes on a task element rather than Att, and it
     * also carries attendanceTypeId and taskDate. The manager decisions follow as status siblings,
     * one per approval entry, in list order.
     */
    public String writeManagerApprovedTaskXMLSerializer(PredefinedTaskTransectionDao predefinedTaskTransection, List<EmployeeTaskApprovalListDao> managerApprovedTaskStatusList) throws Exception {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        serializer.setOutput(writer);

        serializer.startDocument("UTF-8", false);
        serializer.startTag("", "TaskData");

        // Store Task Data
        serializer.startTag("", "task");
        serializer.attribute("", "dt", predefinedTaskTransection.getDate());
        serializer.attribute("", "tym", predefinedTaskTransection.getTime());
        serializer.attribute("", "lat", predefinedTaskTransection.getLatitude());
        serializer.attribute("", "lng", predefinedTaskTransection.getLongitude());
        serializer.attribute("", "accLvl", predefinedTaskTransection.getAccuracy());
        serializer.attribute("", "locPvd", predefinedTaskTransection.getLocationProvider());
        serializer.attribute("", "employeeId", predefinedTaskTransection.getEmployeeId());
        serializer.attribute("", "attendanceTypeId", predefinedTaskTransection.getAttendanceTypeId());
        serializer.attribute("", "taskDate", predefinedTaskTransection.getTaskDate());

        serializer.endTag("", "task");

        // Store Manager Status Data
        for(int i = 0; i < managerApprovedTaskStatusList.size(); i++)
        {
            serializer.startTag("", "status");
            // A null task id, manager status or remark becomes an empty attribute value instead of
            // being passed to the serializer as null.
            serializer.attribute("", "taskId", managerApprovedTaskStatusList.get(i).getTaskId() == null ? "" : managerApprovedTaskStatusList.get(i).getTaskId());
            serializer.attribute("", "managerStatus", managerApprovedTaskStatusList.get(i).getManagerStatus() == null ? "" : managerApprovedTaskStatusList.get(i).getManagerStatus());
            serializer.attribute("", "managerRemark", managerApprovedTaskStatusList.get(i).getManagerRemark() == null ? "" : managerApprovedTaskStatusList.get(i).getManagerRemark());
            serializer.endTag("", "status");
        }
        serializer.endTag("", "TaskData");

        serializer.endDocument();

        return writer.toString();
    }

    /**
     * Produces a single task element holding only the employee id and date given by the caller;
     * nothing is read from stored records.
     */
    public String writeTaskDetailUsingXMLSerializer(String employeeId, String date) throws Exception {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        serializer.setOutput(writer);

        serializer.startDocument("UTF-8", false);
        serializer.startTag("", "TaskData");

        serializer.startTag("", "task");
        serializer.attribute("", "employeeId", employeeId);
        serializer.attribute("", "date", date);
        serializer.endTag("", "task");

        serializer.endTag("", "TaskData");
        serializer.endDocument();

        return writer.toString();
    }
}
