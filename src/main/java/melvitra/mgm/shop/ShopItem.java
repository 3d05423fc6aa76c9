/*
 * Describes one shop entry read from configuration, and turns its comma-separated things text into
 * BagItem objects in itemList whenever setThings is called.
 */
package melvitra.mgm.shop;

import java.util.ArrayList;
import java.util.List;

public class ShopItem {
	public int id;
	public int type;
	public String name;
	public int repeat;
	public int buyCount;
	public int moneyType;// 类型: 0:RMB;1:钻石
	public float money;
	public String sdkFeeID;
	public int buyNum;
	private String things;
	public List<BagItem> itemList = new ArrayList<BagItem>();

	public String icon;

	public String getThings() {
		return things;
	}

	public void setThings(String things) {
		this.things = things;
		// Each comma part must be three colon-separated integers, so "3:7:20,99:0:50" adds two
		// BagItems; items are appended without clearing itemList, and a short or non-numeric part
		// throws.
		String[] thingsArr = this.things.split(",");
		for (int i = 0; i < thingsArr.length; i++) {
			BagItem item = new BagItem();
			String[] itemArr = thingsArr[i].split(":");
			item.iMType = (short) Integer.parseInt(itemArr[0]);
			item.iSType = (short) Integer.parseInt(itemArr[1]);
			item.iCount = Integer.parseInt(itemArr[2]);
			this.itemList.add(item);
		}
	}

	/**
	 * Any moneyType other than 0 or 1 gives an empty string.
	 */
	public String momeyTypeStr() {
		String moneyStr = "";
		switch (moneyType) {
		case 0:// 元
			moneyStr = "元";
			break;
		case 1:// 钻石
			moneyStr = "钻石";
			break;
		default:
			break;
		}
		return moneyStr;
	}
}
