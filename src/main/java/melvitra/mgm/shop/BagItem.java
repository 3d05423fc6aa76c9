/*
 * Describes one backpack item by main type, sub type and count. Two constructors fill the names
 * and description from the Constant tables indexed by those types, so both indices must be in
 * range for those tables. The constructor taking a count fills no names and marks the item active
 * only when the count is positive. copyFrom copies only the active flag, the types and the count.
 */
package melvitra.mgm.shop;

/**
 * 背包物品。
 */
public class BagItem {
	public boolean bActive = false; // 是否有效
	public short iMType; // 主类型
	public short iSType; // 子类型
	public int iCount; // 数量
	public short iTowerId;
	// 主类型名称，及子类型名称和描述
	public String sMTypeName;
	public String sSTypeName;
	public String desc;

	public BagItem() {
	}

	public BagItem(int i, int type) {
		iMType = (short) i;
		sMTypeName = Constant.STR_BAG_MTYPE[i];
		iSType = (short) type;
		sSTypeName = Constant.STR_BAG_STYPE[i][type];
		desc = Constant.STR_BAG_DESC[i][type];
		iCount = 1;
	}

	// 数量大于0时物品有效
	public BagItem(int i, int type, int count) {
		iMType = (short) i;
		iSType = (short) type;
		iCount = count;
		if (iCount > 0) {
			bActive = true;
		}
	}

	public BagItem(int i, int type, short towerId) {
		iMType = (short) i;
		sMTypeName = Constant.STR_BAG_MTYPE[i];
		iSType = (short) type;
		sSTypeName = Constant.STR_BAG_STYPE[i][type];
		desc = Constant.STR_BAG_DESC[i][type];
		iTowerId = towerId;
	}

	public void copyFrom(BagItem bag) {
		bActive = bag.bActive;
		iMType = bag.iMType;
		iSType = bag.iSType;
		iCount = bag.iCount;
	}
}
