/*
 * Reads road and road-section rows from the local SQLite tables TBL_ROAD and TBL_ROAD_SECTION
 * through SQLiteHelper.GetInstance, and maps each row into an AddrMdl whose PCode, Code and Name
 * hold the parent code, own code and name. Roads map XZQH, DLDM and DLMC, while sections map DLDM,
 * LDDM and LDMC, so a road's Code is the PCode of its sections and is what listRoadSections and
 * qrySectionCountByRoadCode take. The list and single-row lookups catch every exception and return
 * an empty list or null; the count query lets exceptions reach the caller.
 */
package com.ali.hzplc.mbl.android.db;

import android.content.Context;
import android.database.Cursor;

import com.ali.hzplc.mbl.android.mdl.bean.AddrMdl;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址（道路/路段）数据访问类
 * 
 */
public class AddrDAO extends DAO {

	/**
	 * 构造方法
	 * 
	 * @param ctx
	 *             上下文对象
	 */
	public AddrDAO(Context ctx) {
		// Stores the context in the inherited mCtx, which every query hands to
		// SQLiteHelper.GetInstance.
		mCtx = ctx;
	}

	/**
	 * 查询道路列表
	 * 
	 * @param roadName
	 *            道路名称 （查询条件） （可选） <br>
	 * 
	 * @param limit
	 *            查询记录最大条数 <br>
	 * 
	 * @param offset
	 *            从第几条开始查询
	 * 
	 * @return List<AddrMdl>
	 */
	public List<AddrMdl> listRoads(String roadName, int limit, int offset) {

		// The list is returned empty, never null, when nothing matches or the query throws.
		// Callers page by moving offset: limit 20 with offset 40 yields result rows 41 to 60.
		List<AddrMdl> list = new ArrayList<AddrMdl>();

		try {

			// GROUP BY DLDM is appended after the optional WHERE, so rows sharing a road code
			// collapse to one; limit and offset are ints concatenated into the text, while the
			// name goes through a bound parameter.
			String sql = "SELECT * FROM TBL_ROAD";
			String[] args = null;

			// 条件判断（道路名称）
			if (roadName != null && !roadName.equals("")) {
				// A null or empty name skips filtering and leaves args null; otherwise the trimmed
				// name is wrapped in %, so " abc " matches any DLMC containing "abc".
				sql += " WHERE DLMC LIKE ?";
				args = new String[] { "%" + roadName.trim() + "%" };
			}

			// 从第offset位置开始，插叙limit条数据
			sql += " GROUP BY DLDM" + " LIMIT " + limit + " OFFSET " + offset;

			// 数据库对象
			Cursor result = SQLiteHelper.GetInstance(mCtx).rawQuery(sql, args);

			// 查询结果
			if (result != null) {

				// 如有查询结果
				if (result.getCount() > 0) {

					// j caches the row count, and positions are visited in order, so the list
					// keeps the cursor's row order.
					for (int i = 0, j = result.getCount(); i < j; i++) {

						// 光标位置移动到当前条
						result.moveToPosition(i);

						AddrMdl mdl = new AddrMdl();
						// Column indexes are looked up by name on each row rather than by
						// position.
						mdl.setPCode(result.getString(result
								.getColumnIndex("XZQH")));
						mdl.setCode(result.getString(result
								.getColumnIndex("DLDM")));
						mdl.setName(result.getString(result
								.getColumnIndex("DLMC")));

						list.add(mdl);
					}
				}
				result.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * 查询路段列表
	 * 
	 * @param roadCode
	 *            道路编码
	 * 
	 * @param roadSecName
	 *            路段名称 （查询条件） （可选）
	 * 
	 * @param limit
	 *            查询记录最大条数
	 * 
	 * @param offset
	 *            从第几条开始查询
	 * 
	 * @return List<AddrMdl>
	 */
	public List<AddrMdl> listRoadSections(String roadCode, String roadSecName, int limit, int offset) {

		// Unlike listRoads, roadCode is always the first bound argument and no GROUP BY is
		// applied, so every matching section row is returned.
		List<AddrMdl> list = new ArrayList<AddrMdl>();

		try {

			String sql = "SELECT * FROM TBL_ROAD_SECTION WHERE DLDM = ?";
			String[] args = new String[] { roadCode };

			// 条件判断（道路路段名称）
			if (roadSecName != null && !roadSecName.equals("")) {
				sql += " AND LDMC LIKE ?";
				// args is rebuilt with both values in the same order as the two placeholders.
				args = new String[] { roadCode, "%" + roadSecName.trim() + "%" };
			}

			// 从第offset位置开始，插叙limit条数据
			sql += " LIMIT " + limit + " OFFSET " + offset;

			// 数据库对象
			Cursor result = SQLiteHelper.GetInstance(mCtx).rawQuery(sql, args);

			// 查询结果
			if (result != null) {

				// 如有查询结果
				if (result.getCount() > 0) {

					for (int i = 0, j = result.getCount(); i < j; i++) {

						// 光标位置移动到当前条
						result.moveToPosition(i);

						AddrMdl mdl = new AddrMdl();
						// A section's PCode is its DLDM, the same value a road from listRoads
						// carries as Code.
						mdl.setPCode(result.getString(result
								.getColumnIndex("DLDM")));
						mdl.setCode(result.getString(result
								.getColumnIndex("LDDM")));
						mdl.setName(result.getString(result
								.getColumnIndex("LDMC")));

						list.add(mdl);
					}
				}
				result.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * 查询道路实体对象
	 * 
	 * @param roadName
	 *            道路全称
	 * 
	 * @return AddrMdl
	 */
	public AddrMdl qryRoadByWholeName(String roadName) {

		// Stays null when no row has exactly this DLMC or the query throws. String.valueOf turns a
		// null name into the text "null" rather than binding SQL NULL.
		AddrMdl road = null;

		try {

			// 查询语句
			String sql = "SELECT * FROM TBL_ROAD WHERE DLMC = ?";

			// 数据库对象
			Cursor result = SQLiteHelper.GetInstance(mCtx).rawQuery(sql,
					new String[] { String.valueOf(roadName) });

			// 查询结果
			if (result != null) {

				// 如有查询结果
				if (result.getCount() > 0) {

					// 光标位置移动到第一条
					result.moveToPosition(0);

					// Only the first row is read if several roads share the same full name.
					road = new AddrMdl();
					road.setPCode(result.getString(result
							.getColumnIndex("XZQH")));
					road.setCode(result.getString(result
							.getColumnIndex("DLDM")));
					road.setName(result.getString(result
							.getColumnIndex("DLMC")));

				}
				result.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return road;
	}
	
	/**
	 * 查询路段实体对象
	 * 
	 * @param roadSecName
	 *            路段全称
	 * 
	 * @return AddrMdl
	 */
	public AddrMdl qryRoadSectionByWholeName(String roadSecName) {

		// Stays null when no section has exactly this LDMC or the query throws; a null name is
		// bound as the text "null".
		AddrMdl road = null;

		try {

			// 查询语句
			String sql = "SELECT * FROM TBL_ROAD_SECTION WHERE LDMC = ?";

			// 数据库对象
			Cursor result = SQLiteHelper.GetInstance(mCtx).rawQuery(sql,
					new String[] { String.valueOf(roadSecName) });

			// 查询结果
			if (result != null) {

				// 如有查询结果
				if (result.getCount() > 0) {

					// 光标位置移动到第一条
					result.moveToPosition(0);

					// Only the first matching section row is used.
					road = new AddrMdl();
					road.setPCode(result.getString(result
							.getColumnIndex("DLDM")));
					road.setCode(result.getString(result
							.getColumnIndex("LDDM")));
					road.setName(result.getString(result
							.getColumnIndex("LDMC")));

				}
				result.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return road;
	}
	
	/**
	 * 根据道路编码，查询路段数量
	 * 
	 * @param roadCode
	 *            道路编码
	 * 
	 * @return int
	 */
	public int qrySectionCountByRoadCode(String roadCode) {
		
		// Stays 0 when the cursor is null or has no row.
		int count = 0;
		
		// SQLite accepts == as equality; the count is aliased COUNT so it can be read by column
		// name below. There is no try/catch here, so database errors propagate to the caller.
		String sql = "SELECT COUNT(*) AS COUNT FROM TBL_ROAD_SECTION WHERE DLDM == ?;";
		
		// 数据库对象
		Cursor result = SQLiteHelper.GetInstance(mCtx).rawQuery(sql,
				new String[] { String.valueOf(roadCode) });
		
		// 查询结果
		if (result != null) {
			
			// 如有查询结果
			if (result.getCount() > 0) {
				
				// 光标位置移动到第一条
				result.moveToPosition(0);
				
				count = result.getInt(result.getColumnIndex("COUNT"));
				
			}
			result.close();
		}
		
		return count;
	}
}
