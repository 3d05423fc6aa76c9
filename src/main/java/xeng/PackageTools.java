/*
 * Exposes packing and parsing calls as a thin wrapper. Every public method passes its arguments
 * unchanged to one PackageTools_ instance built in the constructor, and returns that instance's
 * result. Because all calls reach the same delegate, any data source or read position it keeps is
 * shared between the Init and Open calls and the later Get and Insert calls on this object.
 */
package xeng;

import android.content.Context;

// 数据封装解析工具,提供数据封装,解析的相关函数;
public class PackageTools {
	/**
	 * The only delegate. It is assigned once in the constructor and never replaced, so it is
	 * non-null after construction.
	 */
	private PackageTools_ toolsImpl;
	// 构造函数;
	// 需要传递一个context对象,用来load资源文件.
	public PackageTools(Context ctx)
	{
		// The context goes straight to the delegate, and this wrapper keeps no reference to it.
		toolsImpl = new PackageTools_(ctx);
	}
	// 将byte[]数据以GBK的编码出转换成字符串;
	public String GBKToString(byte[] bt)
	{
		return toolsImpl.GBKToString(bt);
	}
	
	// 从asset文件中载入数据;
	public boolean InitDataFromAsset(String fn)
	{
		return toolsImpl.InitDataFromAsset(fn);
	}
	// 从文件中载入数据,将其设置为数据来源;
	public boolean InitDataFromFile(String fn)
	{
		return toolsImpl.InitDataFromFile(fn);
	}
	// 从Res文件中载入数据,把它作为数据来源;
	public boolean InitDataFromRes(int irid)
	{
		return toolsImpl.InitDataFromRes(irid);
	}
	
	// 从文件中读取数据作为数据来源;
	public boolean InitDataFromResFile(String fn)
	{
		return toolsImpl.InitDataFromResFile(fn);
	}
	// 插入一个Byte;
	public int InsertByte(int num)
	{
		return toolsImpl.InsertByte(num);
	}
	// 获取下一个Byte;
	public int GetNextByte()
	{
		return toolsImpl.GetNextByte();
	}
	// 插入一段数据;
	public int InsertData(byte[] data,int iSize)
	{
		return toolsImpl.InsertData(data, iSize);
	}
	// 插入一个int;
	public int InsertInt(int num)
	{
		return toolsImpl.InsertInt(num);
	}
	// 获取下一个int
	public int GetNextInt()
	{
		return toolsImpl.GetNextInt();
	}
	// 插入一个short;
	public int InsertShort(int num)
	{
		return toolsImpl.InsertShort(num);
	}
	// 获取下一个short;
	public short GetNextShort()
	{
		return toolsImpl.GetNextShort();
	}
	// 插入一个string;
	public int InsertString(byte[] str,int iSize)
	{
		return toolsImpl.InsertString(str, iSize);
	}
	// 获取下一个GBK字符串;
	public String GetNextGBKString()
	{
		return toolsImpl.GetNextGBKString();
	}
	// 获取一个UTF8字符串
	public String GetNextUTF8String()
	{
		return toolsImpl.GetNextUTF8String();
	}
	// 打开一个资源文件;
	public void OpenStream(int irid)
	{
		toolsImpl.OpenStream(irid);
	}
	// 打开一段Byte数据,以byte数据作为数据源;
	public void OpenStreamFromByte(byte[] bt)
	{
		toolsImpl.OpenStreamFromByte(bt);
	}
	// 将数据保存在文件中;
	public boolean SaveDataToFile(String fn)
	{
		return toolsImpl.SaveDataToFile(fn);
	}
	/**
	 * Passes the buffer, offset and length through exactly as given, so any range handling is up
	 * to the delegate.
	 */
	public void SetDataAndOffset(byte[] pb,int iOs,int iLen)
	{
		toolsImpl.SetDataAndOffset(pb, iOs, iLen);
	}
}
