/*
 * Reads and writes resource-master data through plain JDBC on a DataSource looked up by JNDI name
 * on every call. Each public method opens its own connection with auto-commit off and closes it in
 * a finally block. The three list methods build JSF SelectItem lists whose values are database ids
 * or codes and whose labels are display names. Save and search work on ResourceMasterDetailsBean
 * rows, with office and meeting-room ids held as strings and parsed to integers. Naming and SQL
 * failures are printed and rethrown as MWRDDataException, and any other exception is also
 * converted to MWRDDataException.
 */
package in.gov.veltenex.mm.master.dao;

import in.gov.veltenex.mm.bean.ResourceMasterBean;
import in.gov.veltenex.mm.bean.ResourceMasterDetailsBean;
import in.gov.veltenex.mm.common.MWRDDataException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class ResourceMasterDAO {

	/**
	 * Works through the bean's detail list in order. New rows are inserted, existing rows marked
	 * as selected are updated, and all other rows are left alone. For example, a list holding a
	 * new row, a selected existing row and an unselected existing row produces one INSERT, one
	 * UPDATE and nothing for the third row.
	 */
	public void saveResource(ResourceMasterBean resourceMasterBean) throws MWRDDataException
	{
		Connection con = null;
		DataSource dataSource = null;
		List<ResourceMasterDetailsBean> resourceDetailsList = null;
		resourceDetailsList = resourceMasterBean.getResourceMasterDetailsList();
		try {
			// The same JNDI name is used by every method, so all of them work against one
			// database.
			dataSource=(DataSource) new InitialContext().lookup("java:/jdbc/tempDS");
			con = dataSource.getConnection();
			// With auto-commit off, nothing a statement writes is kept until the explicit commit
			// inside the loop.
			con.setAutoCommit(false);
			
			for(int i=0;i<resourceDetailsList.size();i++){
				
				// The resource id comes from the database sequence, and the creator is fixed to
				// 'ADMIN', so the bean supplies only ten parameters.
				if(resourceDetailsList.get(i).isNewRow()){
					String insertQuery = "INSERT INTO RESOURCE_MASTER (RESOURCE_ID,OFFICE_ID,MEETING_ROOM_ID,RESOURCE_CATAGORY,RESOURCE_TYPE,RESOURCE_MAKE,TOTAL_QTY,BLOCKED,USED_QTY,STATUS,REMARKS,CREATED_BY,CREATED_DATE) VALUES " +
							"(SEQ_RESOUCE_MASTER.NEXTVAL,?,?,?,?,?,?,?,?,?,?,'ADMIN',SYSDATE)";
					
					PreparedStatement ps=con.prepareStatement(insertQuery);
					// The office and meeting-room "name" fields hold numeric ids here. A
					// non-numeric value such as the empty placeholder throws
					// NumberFormatException, which the final catch turns into MWRDDataException.
					ps.setInt(1, Integer.parseInt(resourceDetailsList.get(i).getOfficeName()));
					ps.setInt(2, Integer.parseInt(resourceDetailsList.get(i).getMeetingRoomName()));
					ps.setString(3, resourceDetailsList.get(i).getResourceCategory());
					ps.setString(4, resourceDetailsList.get(i).getResourceType());
					ps.setString(5, resourceDetailsList.get(i).getResourceMake());
					ps.setDouble(6, resourceDetailsList.get(i).getTotalQty());
					ps.setDouble(7, resourceDetailsList.get(i).getBlockedQty());
					// The bean's available quantity is stored in the USED_QTY column, and
					// getResourcesList reads it back into the same property.
					ps.setDouble(8, resourceDetailsList.get(i).getAvailableQty());
					ps.setString(9, resourceDetailsList.get(i).getStatus());
					ps.setString(10, resourceDetailsList.get(i).getRemarks());
					ps.executeUpdate();
					// Each row is committed on its own. If a later row fails, the rows before it
					// stay saved.
					con.commit();
				}
				else if(!resourceDetailsList.get(i).isNewRow() && resourceDetailsList.get(i).isSelect()){
					
					// An update needs the row's resource id, bound as the eleventh parameter, to
					// match an existing RESOURCE_ID. If it matches nothing, executeUpdate changes
					// zero rows and no error is raised.
					String updateQuery = "UPDATE RESOURCE_MASTER SET OFFICE_ID=?,MEETING_ROOM_ID=?,RESOURCE_CATAGORY=?,RESOURCE_TYPE=?,RESOURCE_MAKE=?," +
							"TOTAL_QTY=?,BLOCKED=?,USED_QTY=?,STATUS=?,REMARKS=?,UPDATED_BY='ADMIN',UPDATED_DATE=SYSDATE WHERE RESOURCE_ID=?";
					PreparedStatement ps=con.prepareStatement(updateQuery);
					ps.setInt(1, Integer.parseInt(resourceDetailsList.get(i).getOfficeName()));
					ps.setInt(2, Integer.parseInt(resourceDetailsList.get(i).getMeetingRoomName()));
					ps.setString(3, resourceDetailsList.get(i).getResourceCategory());
					ps.setString(4, resourceDetailsList.get(i).getResourceType());
					ps.setString(5, resourceDetailsList.get(i).getResourceMake());
					ps.setDouble(6, resourceDetailsList.get(i).getTotalQty());
					ps.setDouble(7, resourceDetailsList.get(i).getBlockedQty());
					ps.setDouble(8, resourceDetailsList.get(i).getAvailableQty());
					ps.setString(9, resourceDetailsList.get(i).getStatus());
					ps.setString(10, resourceDetailsList.get(i).getRemarks());
					ps.setInt(11, Integer.parseInt(resourceDetailsList.get(i).getResourceId()));
					ps.executeUpdate();
					con.commit();
				}
				
			}

			
		}catch (NamingException e) {
			e.printStackTrace();
			throw new MWRDDataException("error in Connection..."); 
		}catch (SQLException sqlException) {
			sqlException.printStackTrace();
			throw new MWRDDataException("error in sql transaction...");
		}catch (Exception e) {
			// This catches unchecked failures such as NumberFormatException from the id parsing or
			// a null detail list. Their detail is not printed.
			throw new MWRDDataException("test Exception...");
		}finally {
			// The connection is closed on both success and failure, which also drops any
			// uncommitted work.
			try {
				con.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns every office as an id/name pair, preceded by an empty-valued "-- Select --" entry.
	 */
	public List<SelectItem> getOfficeList() throws MWRDDataException{
		List<SelectItem> officeList = new ArrayList<SelectItem>();
		Connection con = null;
		ResultSet rs = null;
		String sql = "";
		DataSource dataSource = null;
		try {
			dataSource=(DataSource) new InitialContext().lookup("java:/jdbc/tempDS");
			sql = "SELECT OFFICE_ID,OFFICE_NAME FROM OFFICE_MASTER";
			con = dataSource.getConnection();
			con.setAutoCommit(false);
			
			Statement st = con.createStatement();
			rs = st.executeQuery(sql);
			// The placeholder is added only after the query succeeds. A failed query throws before
			// the list is returned, so callers never receive a partial list.
			officeList.add(new SelectItem("", "-- Select --"));
			
			while(rs.next()){
				officeList.add(new SelectItem(rs.getString("OFFICE_ID"), rs.getString("OFFICE_NAME")));
			}
		}catch (NamingException e) {
			e.printStackTrace();
			throw new MWRDDataException("error in Connection..."); 
		}catch (SQLException sqlException) {
			sqlException.printStackTrace();
			throw new MWRDDataException("error in sql transaction...");
		}catch (Exception e) {
			throw new MWRDDataException("test Exception...");
		}finally {
			try {
				con.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return officeList;
	}
	
	/**
	 * The parameter is an office id, taken from the value of an office SelectItem, and it filters
	 * the rooms.
	 */
	public List<SelectItem> getMeetingRoomList(String officeName) throws MWRDDataException{
		List<SelectItem> meetingRoomList = new ArrayList<SelectItem>();
		// The placeholder is added before the check below, so a null or blank office still gets a
		// one-entry list without touching the database.
		meetingRoomList.add(new SelectItem("", "-- Select --"));
		if(officeName!= null && !officeName.trim().equals("")){
			Connection con = null;
			ResultSet rs = null;
			PreparedStatement pstmt = null;
			String sql = "";
			DataSource dataSource = null;
				try {
					dataSource=(DataSource) new InitialContext().lookup("java:/jdbc/tempDS");
					sql = "SELECT MEETING_ROOM_ID,MEETING_ROOM_NAME FROM MEETING_ROOM_MASTER WHERE OFFICE_ID = ?";
					con = dataSource.getConnection();
					con.setAutoCommit(false);
					
					pstmt = con.prepareStatement(sql);
					// The id is bound as a string and left for the database to compare with
					// OFFICE_ID.
					pstmt.setString(1, officeName);
					rs = pstmt.executeQuery();
					
					while(rs.next()){
						meetingRoomList.add(new SelectItem(rs.getString("MEETING_ROOM_ID"), rs.getString("MEETING_ROOM_NAME")));
					}
				}catch (NamingException e) {
					e.printStackTrace();
					throw new MWRDDataException("error in Connection..."); 
				}catch (SQLException sqlException) {
					sqlException.printStackTrace();
					throw new MWRDDataException("error in sql transaction...");
				}catch (Exception e) {
					throw new MWRDDataException("test Exception...");
				}finally {
					try {
						con.close();
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
		}
		return meetingRoomList;
	}
	
	/**
	 * Builds the status choices from PARAMETER_MASTER. The code goes in as the item value and the
	 * display text as its label.
	 */
	public List<SelectItem> getStatusList() throws MWRDDataException{
		List<SelectItem> statusList = new ArrayList<SelectItem>();
		Connection con = null;
		ResultSet rs = null;
		String sql = "";
		DataSource dataSource = null;
		try {
			dataSource=(DataSource) new InitialContext().lookup("java:/jdbc/tempDS");
			// The LIKE pattern has no wildcards, so it matches only the exact type 'STATUS'.
			sql = "SELECT PARAMETER_NAME,PARAMETER_VALUE " +
					"FROM PARAMETER_MASTER " +
					"WHERE PARAMETER_TYPE LIKE 'STATUS' ";
			con = dataSource.getConnection();
			con.setAutoCommit(false);
			
			Statement st = con.createStatement();
			rs = st.executeQuery(sql);
			// As with offices, the empty-valued placeholder always comes first.
			statusList.add(new SelectItem("", "-- Select --"));
			while(rs.next()){
				statusList.add(new SelectItem(rs.getString("PARAMETER_NAME"), rs.getString("PARAMETER_VALUE")));
			}
		}catch (NamingException e) {
			e.printStackTrace();
			throw new MWRDDataException("error in Connection..."); 
		}catch (SQLException sqlException) {
			sqlException.printStackTrace();
			throw new MWRDDataException("error in sql transaction...");
		}catch (Exception e) {
			throw new MWRDDataException("test Exception...");
		}finally {
			try {
				con.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return statusList;
	}
	
	/**
	 * Returns rows that match all five filters together: office, meeting room, type, make and
	 * status. Category is selected but not filtered on. No match gives an empty list, not null.
	 */
	public List<ResourceMasterDetailsBean> getResourcesList(ResourceMasterBean bean) throws MWRDDataException{
		
		List<ResourceMasterDetailsBean> resourcesList = new ArrayList<ResourceMasterDetailsBean>();
		Connection con = null;
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		String query = "";
		DataSource dataSource = null;
		ResourceMasterDetailsBean resourceMasterDetailsBean = null;
		try {
			dataSource=(DataSource) new InitialContext().lookup("java:/jdbc/tempDS");
			
			query	= "SELECT RESOURCE_ID,OFFICE_ID," +
						"MEETING_ROOM_ID,RESOURCE_CATAGORY,RESOURCE_TYPE,RESOURCE_MAKE," +
						"TOTAL_QTY,BLOCKED,USED_QTY,REMARKS,STATUS " +
						"FROM RESOURCE_MASTER " +
						"WHERE OFFICE_ID=? AND MEETING_ROOM_ID=? " +
						"AND RESOURCE_TYPE=? AND RESOURCE_MAKE=? " +
						"AND STATUS=?";
			con = dataSource.getConnection();
			con.setAutoCommit(false);
			pstmt = con.prepareStatement(query);
			// Office and meeting room must be numeric strings. Leaving either on the "-- Select
			// --" entry (value "") makes parseInt fail, and the search ends in MWRDDataException.
			pstmt.setInt(1, Integer.parseInt(bean.getOfficeName()));
			pstmt.setInt(2, Integer.parseInt(bean.getMeetingRoomName()));
			pstmt.setString(3, bean.getResourceType());
			pstmt.setString(4, bean.getResourceMake());
			pstmt.setString(5, bean.getStatus());
			rs = pstmt.executeQuery();
			while(rs.next()){
				resourceMasterDetailsBean = new ResourceMasterDetailsBean();
				resourceMasterDetailsBean.setResourceId(rs.getString("RESOURCE_ID"));
				resourceMasterDetailsBean.setOfficeName(rs.getString("OFFICE_ID"));
				resourceMasterDetailsBean.setMeetingRoomName(rs.getString("MEETING_ROOM_ID"));
				resourceMasterDetailsBean.setResourceCategory(rs.getString("RESOURCE_CATAGORY"));
				resourceMasterDetailsBean.setResourceType(rs.getString("RESOURCE_TYPE"));
				resourceMasterDetailsBean.setResourceMake(rs.getString("RESOURCE_MAKE"));
				resourceMasterDetailsBean.setTotalQty(rs.getDouble("TOTAL_QTY"));
				resourceMasterDetailsBean.setBlockedQty(rs.getDouble("BLOCKED"));				
				// This mirrors the save mapping, so a row read here and saved again keeps the same
				// USED_QTY.
				resourceMasterDetailsBean.setAvailableQty(rs.getDouble("USED_QTY"));
				resourceMasterDetailsBean.setRemarks(rs.getString("REMARKS"));				
				resourceMasterDetailsBean.setStatus(rs.getString("STATUS"));
				resourcesList.add(resourceMasterDetailsBean);
			}
		}catch (NamingException e) {
			e.printStackTrace();
			throw new MWRDDataException("error in Connection..."); 
		}catch (SQLException sqlException) {
			sqlException.printStackTrace();
			throw new MWRDDataException("error in sql transaction...");
		}catch (Exception e) {
			throw new MWRDDataException("test Exception...");
		}finally {
			try {
				con.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		// The list is returned only if the query and the whole loop finished; any failure throws
		// instead.
		return resourcesList;
	}
}
