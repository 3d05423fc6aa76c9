/*
 * Owns the current round's hero and map. restart builds both and loads the map data, and destory
 * drops both. logic advances the map, then the hero, and passes the hero's returned move value to
 * map.update. Until restart has run, both are null and logic does nothing.
 */
package com.calmero.base;

import melon.game.map.Map;
import melon.game.obj.Block;
import melon.game.obj.Hero;

public class GameSystem {

	private Map map;

	private Block src = null;

	private Block obj = null;

	public Hero hero;

	public GameSystem() {
		init();
	}

	public void init() {

	}

	/** 重开游戏 */
	public void restart() {
		hero = null;
		map = null;
		hero = new Hero();
		map = new Map();
		map.initMapData();
	}

	public void destory() {
		hero = null;
		map = null;
	}

	/** 逻辑处理 */
	public void logic() {
		if (map != null) {
			map.logic();
			int move = hero.logic(map);
			map.update(move);
		}
	}

	/** 重新加载游戏中数据 */
	public void resumeGame() {
		// Reloads the saved game data through GameView's static loader.
		GameView.reLoadData();
	}

	public void setMap(Map map) {
		this.map = map;
	}

	public Map getMap() {
		return map;
	}

	public void setObj(Block obj) {
		this.obj = obj;
	}

	public Block getObj() {
		return obj;
	}

	public void setSrc(Block src) {
		this.src = src;
	}

	public Block getSrc() {
		return src;
	}

	public boolean collision() {
		return true;
	}

	public Hero getHero() {
		return hero;
	}

	public void setHero(Hero hero) {
		this.hero = hero;
	}
}
