/*
 * Parses a task-approval reply into three lists: task rows, attendance entries set by the manager,
 * and the employee's own in and out times. An Sts element sets the status and always recreates the
 * two attendance lists, while the task list is only created for code 0. Each task element is
 * copied into an EmployeeTaskApprovalListDao and marked "old" or "new" from its manager and
 * employee statuses. Each attendanceByManager and employeeAttendance element fills its own bean
 * with just its own attributes. All three lists are read through the getters after the parse.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.EmployeeTaskApprovalListDao;
import com.fennevex.sheenlac.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class EmployeeTaskApprovalListHandler extends DefaultHandler {
    private ResponseStatus status;
    private List<EmployeeTaskApprovalListDao> mMasterEmpTaskList, mAttendanceByManager, mEmployeeAttendance;

    @Override
    public void startDocument() throws SAXException {
        status = new ResponseStatus();
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if (localName.equalsIgnoreCase("Sts")) {
            // Reads the lowercase code attribute. XML attribute names are case-sensitive, so an
            // attribute spelled Code is not read here and the status stays 0.
            String data = attributes.getValue("code");
            int value = 0;
            if (data != null && !data.equals("")) {
                try {
                    value = Integer.parseInt(data);
                } catch (Exception e) {
                    // an unparsable code leaves the status at 0
                }
            }
            status.setStatusCode(value);
            if (value == 0) {
                mMasterEmpTaskList = new ArrayList<EmployeeTaskApprovalListDao>();
            }
            // These two lists are created for any status code, so attendance elements are accepted
            // even after a non-zero code, where task elements are not.
            mAttendanceByManager = new ArrayList<EmployeeTaskApprovalListDao>();
            mEmployeeAttendance = new ArrayList<EmployeeTaskApprovalListDao>();
        } else if (localName.equalsIgnoreCase("task")) {
            EmployeeTaskApprovalListDao mEmpTaskList = new EmployeeTaskApprovalListDao();
            mEmpTaskList.setTaskType(attributes.getValue("taskType"));
            mEmpTaskList.setTaskId(attributes.getValue("taskId"));
            mEmpTaskList.setTaskDescription(attributes.getValue("taskDescription"));
            mEmpTaskList.setEmpStatus(attributes.getValue("empStatus"));
            mEmpTaskList.setEmpRemark(attributes.getValue("empRemark"));
            // An empty managerStatus is stored as "0". The attribute must be present, since equals
            // is called on its value.
            if (attributes.getValue("managerStatus").equals("")) {
                mEmpTaskList.setManagerStatus("0");
            } else {
                mEmpTaskList.setManagerStatus(attributes.getValue("managerStatus"));
            }
            // The row is "new" only when the manager status is "0" and the employee status is
            // anything but "Not Filled". For example, managerStatus "" with empStatus "Filled"
            // becomes "0" and gives "new"; managerStatus "" with "Not Filled" gives "old";
            // managerStatus "1" gives "old" whatever the employee status.
            if (mEmpTaskList.getManagerStatus().equals("0") && mEmpTaskList.getEmpStatus().equals("Not Filled")
                    || !mEmpTaskList.getManagerStatus().equals("0")) {
                mEmpTaskList.setTaskRowType("old");
            } else {
                mEmpTaskList.setTaskRowType("new");
            }
            mEmpTaskList.setManagerRemark(attributes.getValue("managerRemark"));
            // Needs the task list opened by an Sts with code 0.
            mMasterEmpTaskList.add(mEmpTaskList);
        } else if (localName.equalsIgnoreCase("attendanceByManager")) {
            EmployeeTaskApprovalListDao mEmpTaskList = new EmployeeTaskApprovalListDao();
            mEmpTaskList.setAttendance(attributes.getValue("attendance"));
            mEmpTaskList.setCanEditAttendance(attributes.getValue("canEditAttendance"));
            mAttendanceByManager.add(mEmpTaskList);
        } else if (localName.equalsIgnoreCase("employeeAttendance")) {
            EmployeeTaskApprovalListDao mEmpTaskList = new EmployeeTaskApprovalListDao();
            mEmpTaskList.setInTime(attributes.getValue("inTime"));
            mEmpTaskList.setOutTime(attributes.getValue("outTime"));
            mEmployeeAttendance.add(mEmpTaskList);
        }
        super.startElement(uri, localName, qName, attributes);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    public ResponseStatus getStatusCode() {
        return status;
    }

    public List<EmployeeTaskApprovalListDao> getMasterEmployeeTaskList() {
        return mMasterEmpTaskList;
    }

    /**
     * Null before any Sts element; otherwise the list created by the latest Sts.
     */
    public List<EmployeeTaskApprovalListDao> getAttendanceByManagerList() {
        return mAttendanceByManager;
    }

    public List<EmployeeTaskApprovalListDao> getEmployeeAttendanceList() {
        return mEmployeeAttendance;
    }
}
