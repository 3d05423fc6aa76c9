/*
 * Reads Shop.xml from the activity's assets into shop items, sorted by type into four lists plus a
 * full list and an id map, and drives purchases against them. load must run first, since every
 * lookup reads listAll or mapAll, which stay null until then. sendSdkBuyMessage only posts a
 * message to the activity handler, while sdkBuyItem starts billing; a successful billing callback
 * finds the item by fee code and hands its id to buySuccess, which credits diamonds and saves the
 * game.
 */
package melvitra.mgm.shop;

import android.os.Message;
import android.util.Log;
import android.util.Xml;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.calmero.base.GameScreen;
import com.calmero.base.GmPlay;
import com.calmero.doodle_zw.DoodleHopAct;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class ShopManager {

	public List<ShopItem> list0;
	public List<ShopItem> list1;
	public List<ShopItem> list2;
	public List<ShopItem> list3;
	public List<ShopItem> listAll;
	public HashMap<Integer, ShopItem> mapAll;

	/**
	 * Item picked for purchase; setBuyShopItem resets its buyNum to 1.
	 */
	private ShopItem buyShopItem;

	public void load() throws Exception {
		ShopItem shopItem = null;
		try (InputStream is = DoodleHopAct.doodleHopActivity.getAssets().open(
				"Shop.xml")) {
			if (is != null) {
				XmlPullParser xmlPullParser = Xml.newPullParser();
				xmlPullParser.setInput(is, "UTF-8");
				int event = xmlPullParser.getEventType(); // 产生第一个事件
				while (event != XmlPullParser.END_DOCUMENT) {
					switch (event) {
					// The collections are created here, so calling load again discards earlier
					// items.
					case XmlPullParser.START_DOCUMENT:
						list0 = new ArrayList<ShopItem>();
						list1 = new ArrayList<ShopItem>();
						list2 = new ArrayList<ShopItem>();
						list3 = new ArrayList<ShopItem>();
						listAll = new ArrayList<ShopItem>();
						mapAll = new HashMap<Integer, ShopItem>();
						break;

					case XmlPullParser.START_TAG:
						if (xmlPullParser.getName().equals("ShopItem")) {
							// A child tag that appears outside a ShopItem element finds shopItem
							// null and throws.
							shopItem = new ShopItem();
						} else if (xmlPullParser.getName().equals("Id")) {
							// next() moves onto the element's text so getText returns its value,
							// and the loop's own next() then steps to the closing tag; an empty
							// element yields no text and makes parseInt throw.
							event = xmlPullParser.next();
							shopItem.id = Integer.parseInt(xmlPullParser.getText());
						} else if (xmlPullParser.getName().equals("Type")) {
							event = xmlPullParser.next();
							shopItem.type = Integer.parseInt(xmlPullParser
									.getText());
						} else if (xmlPullParser.getName().equals("Name")) {
							event = xmlPullParser.next();
							shopItem.name = xmlPullParser.getText();
						} else if (xmlPullParser.getName().equals("Repeat")) {// 可重复购买
							event = xmlPullParser.next();
							shopItem.repeat = Integer.parseInt(xmlPullParser
									.getText());
						} else if (xmlPullParser.getName().equals("BuyCount")) {// 每次购买获得的数量
							event = xmlPullParser.next();
							shopItem.buyCount = Integer.parseInt(xmlPullParser
									.getText());
						} else if (xmlPullParser.getName().equals("MoneyType")) {// 货币类型
							event = xmlPullParser.next();
							shopItem.moneyType = Integer.parseInt(xmlPullParser
									.getText());
						} else if (xmlPullParser.getName().equals("Money")) {// 需要货币数量
							event = xmlPullParser.next();
							shopItem.money = Float
									.parseFloat(xmlPullParser.getText());
						} else if (xmlPullParser.getName().equals("SdkFeeID")) {// 计费代码
							event = xmlPullParser.next();
							shopItem.sdkFeeID = xmlPullParser.getText();
						} else if (xmlPullParser.getName().equals("Things")) {// 组成物
							event = xmlPullParser.next();
							shopItem.setThings(xmlPullParser.getText());
						} else if (xmlPullParser.getName().equals("Icon")) {
							event = xmlPullParser.next();
							shopItem.icon = xmlPullParser.getText();
						}

						break;
					case XmlPullParser.END_TAG:
						if (xmlPullParser.getName().equals("ShopItem")) {
							// Items with a type outside 0 to 3 join no typed list but still go
							// into listAll and mapAll.
							switch (shopItem.type) {
							case 0:// 物品
								list0.add(shopItem);
								break;
							case 1:// 过关
								list1.add(shopItem);
								break;
							case 2:// 活动
								list2.add(shopItem);
								break;
							case 3:// 地图建筑模块
								list3.add(shopItem);
								break;
							default:
								break;
							}

							listAll.add(shopItem);
							// A repeated id replaces the earlier item in mapAll while both stay in
							// listAll.
							mapAll.put(shopItem.id, shopItem);

							shopItem = null;
						}
						break;
					}
					// 如果xml没有结束，则导航到下一个节点
					event = xmlPullParser.next();
				}
			}
		}
	}

	public ShopItem getShopItemBy(int _id) {
		return mapAll.get(_id);
	}

	/**
	 * Scans in file order and returns the first moneyType 0 item whose fee code matches, or null;
	 * such an item lacking a SdkFeeID element has a null code and throws here.
	 */
	public ShopItem getShopItemBySdkFeeID(String _sdkFeeID) {
		for (int i = 0; i < listAll.size(); i++) {
			if (listAll.get(i).moneyType == 0) {// 只有元才有自己的
				if (listAll.get(i).sdkFeeID.equals(_sdkFeeID)) {
					return listAll.get(i);
				}
			}
		}
		return null;
	}

	/**
	 * Only BagItems with iMType 99 add their iCount to the player's money, so things "99:0:50"
	 * grants 50; an unknown id throws, and the game is saved in every other case.
	 */
	public void buySuccess(int _id) {
		ShopItem _si = getShopItemBy(_id);
		for (int i = 0; i < _si.itemList.size(); i++) {
			if (_si.itemList.get(i).iMType == 99) {// 钻石
				GmPlay.gp.iMoney += _si.itemList.get(i).iCount;
				GameScreen.showInfo("已经成功购买:" + _si.name);

			}
		}
		if (_si.repeat == 0) {// 购买后不可再购买
			GmPlay.gp.bTestBuy = true;
		}
		GmPlay.gp.saveGame();
	}

	public ShopItem getBuyShopItem() {
		return buyShopItem;
	}

	public void setBuyShopItem(ShopItem _buyShopItem) {
		buyShopItem = _buyShopItem;
		// A null argument throws here.
		buyShopItem.buyNum = 1;
	}

	public void sdkBuyItem(String _feeID) {
		GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
			@Override
			public void onResult(int resultCode, String billingIndex, Object obj) {
				String result = "";
				switch (resultCode) {
				case 1:// 计费成功
					result = "购买道具：[" + billingIndex + "] 成功！";
					// If no item matches the fee code, the null lookup throws before the toast is
					// shown.
					buySuccess(getShopItemBySdkFeeID(billingIndex).id);
					break;
				case 2:// 计费失败
					result = "购买道具：[" + billingIndex + "] 失败！";
					break;
				default:// 计费取消
					result = "购买道具：[" + billingIndex + "] 取消！";

					break;
				}
				Toast.makeText(DoodleHopAct.doodleHopActivity, result,
						Toast.LENGTH_SHORT).show();
			}
		};
		// Billing reports back only through payCallback, which toasts every outcome.
		GameInterface.doBilling(DoodleHopAct.doodleHopActivity, true, true,
				_feeID, null, payCallback);

	}

	public void sendSdkBuyMessage(String _feeID) {
		Log.d("SHOP", "+++计费啦，计费代码是：" + _feeID);
		Message m = new Message();
		// The handler tells billing requests apart by what 1, with the fee code carried in obj.
		m.what = 1;// SDK计费消息
		m.obj = _feeID;
		DoodleHopAct.doodleHopActivity.mHandler.sendMessage(m);

	}
}
