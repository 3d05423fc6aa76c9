/*
 * Holds a growable byte buffer with a read cursor, iOffset, and a write end, iSize. The loaders
 * read a whole asset, private file or raw resource into the buffer and reset both ends to match
 * it. Insert methods append at iSize and return the new size, GetNext methods consume from
 * iOffset, and SaveDataToFile writes bytes 0 up to iSize. Ints are stored as two shorts and shorts
 * as two bytes, low part first.
 */
package xeng;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

// 数据封装解析工具的实现: 一段字节数据, 带读取位置和写入末尾;
// 所有数字都按小端序存放(低字节在前); 字符串存为一个short长度, 后跟它的字节.
public class PackageTools_ {
	private Context context;
	private byte[] data;// 数据
	private int iOffset;// 读取位置
	private int iSize;// 写入末尾

	public PackageTools_(Context ctx)
	{
		context = ctx;
		data = new byte[256];
		iOffset = 0;
		iSize = 0;
	}

	public String GBKToString(byte[] bt)
	{
		return DecodeString(bt, "GBK");
	}

	public boolean InitDataFromAsset(String fn)
	{
		try {
			return InitDataFromStream(context.getAssets().open(fn));
		} catch (Exception e) {
			// A failure to open or read is reported as false, and because the buffer is only
			// replaced after a full read, the old buffer is left as it was.
			return false;
		}
	}

	public boolean InitDataFromFile(String fn)
	{
		try {
			return InitDataFromStream(context.openFileInput(fn));
		} catch (Exception e) {
			return false;
		}
	}

	public boolean InitDataFromRes(int irid)
	{
		try {
			return InitDataFromStream(context.getResources().openRawResource(irid));
		} catch (Exception e) {
			return false;
		}
	}

	// 资源文件放在asset中;
	public boolean InitDataFromResFile(String fn)
	{
		return InitDataFromAsset(fn);
	}

	// 读入整个流作为数据来源;
	private boolean InitDataFromStream(InputStream is) throws Exception
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		// Stops at the end of the stream, where read returns -1.
		while ((n = is.read(buf)) > 0)
			bos.write(buf, 0, n);
		is.close();
		OpenStreamFromByte(bos.toByteArray());
		return true;
	}

	// 保证还能写入iLen个字节;
	private void Reserve(int iLen)
	{
		if (iSize + iLen > data.length)
		{
			// Grows to twice the size needed; for example, a 256-byte buffer holding 250 bytes and
			// asked for 10 more becomes 520 bytes. Only the first iSize bytes are copied across.
			byte[] nd = new byte[(iSize + iLen) * 2];
			System.arraycopy(data, 0, nd, 0, iSize);
			data = nd;
		}
	}

	public int InsertByte(int num)
	{
		Reserve(1);
		data[iSize++] = (byte) num;
		return iSize;
	}

	public int GetNextByte()
	{
		// There is no bounds check: reading past the array throws. Bytes come back sign-extended
		// as -128 to 127, which is why callers mask them with 0xff.
		return data[iOffset++];
	}

	public int InsertData(byte[] bt, int iLen)
	{
		Reserve(iLen);
		System.arraycopy(bt, 0, data, iSize, iLen);
		iSize += iLen;
		return iSize;
	}

	public int InsertInt(int num)
	{
		InsertShort(num);
		return InsertShort(num >> 16);
	}

	public int GetNextInt()
	{
		int low = GetNextShort() & 0xffff;
		// The low short is masked to 16 bits so its sign does not spill into the high half; for
		// example, the bytes FF FF 01 00 read as 131071.
		return low | (GetNextShort() << 16);
	}

	public int InsertShort(int num)
	{
		InsertByte(num);
		return InsertByte(num >> 8);
	}

	public short GetNextShort()
	{
		int low = GetNextByte() & 0xff;
		// The bytes 34 12 give 0x1234, while FF 80 give a negative short, because the high byte is
		// not masked.
		return (short) (low | (GetNextByte() << 8));
	}

	public int InsertString(byte[] str, int iLen)
	{
		// Only the low 16 bits of iLen are written and GetNextBytes reads them back unsigned, so
		// only strings of up to 65535 bytes round-trip.
		InsertShort(iLen);
		return InsertData(str, iLen);
	}

	public String GetNextGBKString()
	{
		return DecodeString(GetNextBytes(), "GBK");
	}

	public String GetNextUTF8String()
	{
		return DecodeString(GetNextBytes(), "UTF-8");
	}

	// 读出一段长度加字节的数据;
	private byte[] GetNextBytes()
	{
		// The length reads as 0 to 65535; a length of zero gives an empty array and leaves the
		// cursor past the prefix.
		int iLen = GetNextShort() & 0xffff;
		byte[] bt = new byte[iLen];
		System.arraycopy(data, iOffset, bt, 0, iLen);
		iOffset += iLen;
		return bt;
	}

	private String DecodeString(byte[] bt, String charset)
	{
		try {
			return new String(bt, charset);
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	public void OpenStream(int irid)
	{
		InitDataFromRes(irid);
	}

	public void OpenStreamFromByte(byte[] bt)
	{
		SetDataAndOffset(bt, 0, bt.length);
	}

	public boolean SaveDataToFile(String fn)
	{
		try {
			FileOutputStream fos = context.openFileOutput(fn, Context.MODE_PRIVATE);
			fos.write(data, 0, iSize);
			fos.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	// 以pb中从iOs开始的iLen个字节作为数据来源;
	public void SetDataAndOffset(byte[] pb, int iOs, int iLen)
	{
		// The slice is copied into a new array, so later changes to pb do not reach the buffer,
		// and anything written earlier is discarded.
		data = new byte[iLen];
		System.arraycopy(pb, iOs, data, 0, iLen);
		iOffset = 0;
		iSize = iLen;
	}
}
