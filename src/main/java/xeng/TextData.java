package xeng;

// CTX文件(字符串封装文件)中的一个字符串数据,封装了字符串的各种属性;

class TextData {
	// 背景字符串;
	// 字符串背景的颜色
	int color;
	// 背景图片框的长度,宽度,延时;
	int fw,fh,iDelay;
	// 字符串的背景图片;
	android.graphics.Bitmap img;
	// 字符串是否使用过;
	boolean bUsed;
	
	// opengl格式信息;
	// 字符串的纹理;
	int[] tex = new int[1];
	// 字符串的内容;
	String str;
	// 绘制时的字号和粗体;
	float size;
	boolean bold;
	// 字符串的长度和宽度;
	int w,h;
}
