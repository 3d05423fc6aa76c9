/*
 * Draws an in-game shop screen and turns touches on it into tab switches, closing, or purchase
 * prompts. refreshShopItemList picks the item list and page size for the current iTypeIndex, then
 * initPageMax and setPageIndex derive the page bounds that onDraw and the touch handler read.
 * onTouchEvent records the touched area in iPointArea on finger down and acts on it only on finger
 * up, so onDraw can show the pressed button in between. Purchases are handed to gmPlay.shopManager
 * and confirmed through GameScreen dialogs.
 */
package melvitra.mgm.shop;

import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;

import com.calmero.base.GameCanvas;
import com.calmero.base.GameScreen;
import com.calmero.base.GmPlay;

import java.util.List;

import xeng.M3DFast_;

public class ShopUI extends BasicUI{
	
	/**
	 * Items per page for the three lists chosen in refreshShopItemList, by iTypeIndex 0, 1 and 2.
	 */
	public final static int PAGE_ITEM_COUNT_0 = 10;
	public final static int PAGE_ITEM_COUNT_1 = 20;
	public final static int PAGE_ITEM_COUNT_2 = 20;
	
	/**
	 * Scale factors passed to DrawAnimaEx: SCALE_X for the panel and tab, the item pair for each
	 * buy button.
	 */
	public final static float SCALE_X      =   0.88f;
	public final static float SCALE_ITEM_X   =   0.7f;
	public final static float SCALE_ITEM_Y   =   0.6f;
	
	/**
	 * Origin of the panel; every drawn element and every hit rectangle is placed relative to it,
	 * so changing it moves both together.
	 */
	int iXoffset = 0;
	int iYoffset = 0;
	
	//指针位置， -1 未在任何功能区
	int iPointArea = -1;
	
	public List<ShopItem> shopItemList;
	
	public int iSelectedItemIndex;
	public ShopItem selectedItem;
	
	public boolean isShow = true;

	public ShopUI() {
		super();
		iXoffset = 0;
		iYoffset = 360 - 210;
		iTypeIndex = 0;
		
		// refreshShopItemList below overwrites this list and also sets the page size and bounds,
		// which must exist before the first draw or touch.
		shopItemList = gmPlay.shopManager.list0;
		System.out.print(shopItemList.size());
		
		refreshShopItemList();
		
		iSelectedItemIndex = -1;
		selectedItem = null;
	}

	@Override
	public void onDraw() {
		if(isShow){
			if(shopItemList ==  null){
				refreshShopItemList();
			}
			
			gmPlay.xani.DrawAnimaByName(gmPlay.m3f, 0, 0, "菜单背景", 0);
			gmPlay.xaniShop.DrawAnimaEx(gmPlay.m3f, iXoffset, iYoffset, "商城底板" ,0,101,SCALE_X,1f,0,-1,-1);
			
			gmPlay.xaniShop.DrawAnimaEx(gmPlay.m3f, iXoffset+20, iYoffset+60, "钻石TAB" , iTypeIndex == 0 ? 0 : 1 ,101,SCALE_X,SCALE_X,0,-1,-1);
			gmPlay.xaniShop.DrawAnimaByName(gmPlay.m3f, (int)(iXoffset+483.12f-40), iYoffset+30, "关闭", 0);
			
			
			if(iTypeIndex == 0){
				// Lays items out two per row: slot iI goes to column iI % 2 (170 apart) and row iI
				// / 2 (70 apart), so slot 3 sits at +295, +135. The button art cycles over three
				// variants by row and uses frame 1 while iPointArea holds this item's absolute
				// index.
				for(int iI = 0;iI < iPageItemFixCount; iI ++){
					// The absolute index is page times page size plus slot; slots past the list
					// end are skipped, so a short last page draws fewer buttons.
					if(iPageIndex*iPageItemFixCount+iI < shopItemList.size()){
						ShopItem item = shopItemList.get(iPageIndex*iPageItemFixCount+iI);
						gmPlay.xaniShop.DrawAnimaEx(gmPlay.m3f, iXoffset + 125 + iI % 2 * 170, iYoffset + 65 + iI / 2 * 70, "点击购买" + iI /2%3, iPointArea == iPageIndex*iPageItemFixCount+iI ?1:0,101,SCALE_ITEM_X,SCALE_ITEM_Y,0,-1,-1);
						
						gmPlay.m3f.setFontSize(11);
						
						System.out.println(gmPlay.m3f.imf);
						// Shadow and bold are set for these labels and the shadow is turned off
						// after, so it does not carry into other text drawn with the same font
						// object.
						gmPlay.m3f.imf.setTextShadow(true, Color.BLACK);
						gmPlay.m3f.imf.setBold(true);
						gmPlay.m3f.DrawText(0, iXoffset + 125 + iI % 2 * 170+44,iYoffset + 65 + iI / 2 * 70 + 13 , item.name, Color.WHITE);
						gmPlay.m3f.DrawText(0, iXoffset + 125 + iI % 2 * 170+55,iYoffset + 65 + iI / 2 * 70 + 13 + 15 , "价格:"+item.money+"元", Color.WHITE);
						gmPlay.m3f.imf.setTextShadow(false, 0);
					
						
					}

				}
			}

			//商城：钻石TAB 关闭   点击购买 =》
			
			//渲染其他信息
			gmPlay.m3f.setFontSize(18);
			// The coin count is read from the global GmPlay.gp, not from the gmPlay field used for
			// drawing.
			gmPlay.m3f.imf.setTextShadow(true, Color.BLACK);
			gmPlay.m3f.imf.setBold(true);
			gmPlay.m3f.DrawText(0, 5, 5, "复活币数量:" + GmPlay.gp.iMoney,
					Color.WHITE);
			gmPlay.m3f.imf.setTextShadow(false, 0);
		}
	}
	
	/**
	 * Switches to the list and page size for iTypeIndex and returns to page 0; an unknown index
	 * keeps the previous list and page size. Must run after iTypeIndex changes, since drawing and
	 * paging read the fields it derives.
	 */
	public void refreshShopItemList(){
		switch (iTypeIndex) {
		case 0:
			shopItemList = gmPlay.shopManager.list0;
			iPageItemFixCount = PAGE_ITEM_COUNT_0;
			break;
		case 1:
			shopItemList = gmPlay.shopManager.list1;
			iPageItemFixCount = PAGE_ITEM_COUNT_1;
			break;
		case 2:
			shopItemList = gmPlay.shopManager.list2;
			iPageItemFixCount = PAGE_ITEM_COUNT_2;
			break;

		default:
			break;
		}
		
		initPageMax();
		setPageIndex(0);
	}
	
	public void initPageMax(){
		// iPageMax is the zero-based index of the last page: 25 items at 10 per page give 2,
		// exactly 20 give 20 / 10 - 1 = 1, and an empty list gives 0.
		iPageMax = shopItemList.size() / iPageItemFixCount;
		if(shopItemList.size() == 0){
		}else{
			if(shopItemList.size() % iPageItemFixCount == 0){
				iPageMax -= 1;
			}
		}
	}
	
	@Override
	public void onTimer() {

	}

	@Override
	public void onTouch() {
		

	}

	public boolean onTouchEvent(MotionEvent event) {
		if(isShow){
			//触屏事件，这里要注意要坐标还原才能做点击判定
			float       fXRate = (float)M3DFast_.iNVPW / GameCanvas.gameCanvas.iRealScrW;
	        float       fYRate = (float)M3DFast_.iNVPH / GameCanvas.gameCanvas.iRealScrH;
	        int x = (int)(event.getX() * fXRate);
	        int y = (int)(event.getY() * fYRate);
	        Log.d("MSG",fXRate+"  "+fYRate);
	        Log.d("MSG","X:"+x +" Y:"+y + " " +GameCanvas.gameCanvas.iRealScrW + "x"+GameCanvas.gameCanvas.iRealScrH + " "+M3DFast_.iNVPW + "x"+M3DFast_.iNVPH );
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:				
				// Finger down only records what was hit: 1000 for the tab, 999 for close,
				// otherwise an absolute item index; the action waits for finger up.
				iPointArea = -1;
				//检查TAB区域
				if(Util.bInRect(x, y, iXoffset + 25, iYoffset+60, 90, 60)){
					iPointArea = 1000;
					break;
				}
				
				//检查关闭区域
				if(Util.bInRect(x, y, (int)(iXoffset+483.12f-40), iYoffset+30, 40, 40)){
					iPointArea = 999;
					break;
				}
				
				if(iTypeIndex == 0){
					for(int i=0;i<gmPlay.shopManager.list0.size();i++){
						// Same two-column grid as onDraw, with 119 by 66 hit boxes at the drawn
						// button positions.
						if(Util.bInRect(x, y, iXoffset+125+i%2*170, iYoffset+65+i/2*70, 119, 66)){
							iPointArea = iPageIndex*iPageItemFixCount+i;
							break;
						}
					}
				}else{
					// Other types use a five-column grid, 75 apart horizontally and 85 vertically,
					// limited to the items on the current page.
					for(int i=0;i < iPageItemCount;i++)
					{
						if(Util.bInRect(x, y, iXoffset+130+i%5*75-3, iYoffset+65+i/5*85-3,75, 75))
						{
							iPointArea = iPageIndex*iPageItemFixCount+i;
							break;
						}
					}
				}
				
				break;
			case MotionEvent.ACTION_UP:
				//处理TAB和关闭区域
				if(iPointArea == 1000)
				{
					//切换类型
					iTypeIndex = 0;
					refreshShopItemList();
					break;
				}
				if(iPointArea == 999)
				{
					//关闭
					GameScreen.setMainSta(GameScreen.STA_MAIN_MENU);
					break;
				}

				// Only indices inside the current list start a purchase, so the -1 left by a miss
				// does nothing.
				if(iPointArea >=0 && iPointArea < shopItemList.size())
				{
						//弹出确认对话框
						iSelectedItemIndex = iPointArea;
						selectedItem = shopItemList.get(iSelectedItemIndex);
						// The item is registered with shopManager first, and the dialog text reads
						// it back from there.
						gmPlay.shopManager.setBuyShopItem(selectedItem);
						if(selectedItem.type == 0 || selectedItem.type == 1)
						{
							
							    // An item with repeat 0 is refused with a message while bTestBuy
							    // is set; otherwise a confirm dialog tagged "1" shows its name,
							    // price and currency text.
							    if(gmPlay.shopManager.getBuyShopItem().repeat == 0 && GmPlay.gp.bTestBuy){
							    	GameScreen.showInfo("体验复活币只能购买一次！");
							    }else{
									GameScreen.showConfirm("您即将购买："+gmPlay.shopManager.getBuyShopItem().name+" 价格:"+gmPlay.shopManager.getBuyShopItem().money+gmPlay.shopManager.getBuyShopItem().momeyTypeStr(), "1");
							    }
						}
												
				}
				
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_POINTER_UP:
			default:
				break;

			}
		}
		// Returns false whichever branch ran.
		return false;
	}
	
	public boolean isFirstPage(){
		return iPageIndex == 0;
	}
	public boolean isLastPage(){
		return iPageIndex == iPageMax;
	}
	
	/**
	 * Steps back and clamps at page 0; setPageIndex also recomputes the item count for the new
	 * page.
	 */
	public void prePage(){
		setPageIndex(iPageIndex - 1);
		if(iPageIndex <= 0){
			setPageIndex( 0);
		}
	}
	
	/**
	 * Steps forward and clamps at iPageMax.
	 */
	public void nextPage(){
		setPageIndex(iPageIndex + 1);
		if(iPageIndex >= iPageMax){
			setPageIndex(iPageMax);
		}
	}
	
	public void setPageIndex(int _index){
		iPageIndex = _index;
		// On the last page the count is the remainder, so 25 items at 10 per page leave 5; every
		// other page holds the full page size.
		if(iPageIndex == iPageMax){
			iPageItemCount = shopItemList.size()%iPageItemFixCount;
		}else{
			iPageItemCount = iPageItemFixCount;
		}
	}
	
	private int iPageIndex;
	public int iTypeIndex;
	public int iPageItemCount;
	public int iPageItemFixCount;
	/**
	 * Zero-based index of the last page, set by initPageMax.
	 */
	public int iPageMax;

}
