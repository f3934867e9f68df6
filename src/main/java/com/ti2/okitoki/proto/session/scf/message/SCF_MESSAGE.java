package com.ti2.okitoki.proto.session.scf.message;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ti2.mvp.proto.ApiGlobals;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.session.MESSAGE;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

public abstract class SCF_MESSAGE implements MESSAGE 
{
	public static final String LOG_TAG = SCF_MESSAGE.class.getSimpleName();
	public static final boolean DEBUG_HEXLOG = false;
	
	public SCF_HEADER header;
	
	public int tries;
	
	public static final int APP_TYPE_LEN = 16;	// 응용 종류 
	public static final int PHONENO_LEN = 16;	// 전화번호 길이
	public static final int IU_ADDR_LEN = 12;	// Iu인터페이스에서 식별자 길이 
	public static final int AUTH_KEY_LEN = 16;	// 사용자 인증키 길이
	public static final int ANDROID_ID_LEN = 36;	// Android ID 길이
	public static final int ENCRYPT_KEY_LEN = 16;/* 암호화 키 길이 */
	public static final int REGION_CODE_LEN = 2;/* 지역코드 길이 */
	/**
	 * Constructor
	 * @param startBit
	 * @param version
	 */
	public SCF_MESSAGE(int startBit, int version) {
		header = new SCF_HEADER(startBit, version);
	}
	
	/**
	 * Constructor
	 * @param startBit
	 * @param version
	 * @param commandId
	 */
	public SCF_MESSAGE(int startBit, int version, int commandId) {
		header = new SCF_HEADER(startBit, version, commandId);
	}
	
	/**
	 * Constructor
	 * @param head
	 */
	public SCF_MESSAGE(SCF_HEADER head) {
		// This builds a separate header object from the fields of head, so later setters on this
		// header leave head unchanged.
		header = new SCF_HEADER(head.getStartBit(),
								head.getVersion(),
								head.getCommandId(),
								head.getCommandLength(),
								head.getPayloadId(),
								head.getIuid(),
								head.getCryptFlag(),
								head.getCryptPadding(),
								head.getAccessType(),
								head.getResult());
	}
	
	/**
	 * 메시지 인코딩을 담당
	 * @param msg	: 메시지 정보를 담기 위한 ByteBuffer
	 * @return msg.limit
	 */
	public abstract int encodeData(ByteBuffer msg);
	
	/**
	 * 메시지 디코딩을 담당
	 * @param msg	: 디코딩할 메시지 정보
	 * @return msg.position로 리턴 
	 */
	public abstract int decodeData(ByteBuffer msg);
	
	/**
	 * 메시지 인코딩
	 * @param 	msg : 메시지 정보를 담기 위한 ByteBuffer
	 * @return 	msg limit
	 */
	public int encode(ByteBuffer msg) {
		((Buffer) msg).position(24);
		// The first 24 bytes are left for the header, so the payload is written from offset 24
		// onward. The cast to Buffer binds to Buffer's position(int), which exists on every
		// runtime, instead of the ByteBuffer override that newer JDKs add.
		int encPos = encodeData(msg);
		((Buffer) msg).position(0);
		
		// The command length counts payload bytes only. For example, if encodeData stops at 64,
		// the length is 64 - 24 = 40.
		header.setCommandLength(encPos-24);
		// The header is written last because it needs the payload length. On return the buffer is
		// set to position 0 and limit encPos, ready to send.
		header.encode(msg);
		((Buffer) msg).position(0).limit(encPos);
		
		return encPos;
	}
	
	/**
	 * 메시지 디코딩
	 * @param msg		: 디코딩할 메시지 정보
	 * @return 디코딩 후의 msg.position
	 */
	public int decode(ByteBuffer msg) {
		((Buffer) msg).position(24);
		// The payload is read from offset 24, so the 24 header bytes are skipped and not decoded
		// here.
		decodeData(msg);
		
		int decPos = msg.position();
		((Buffer) msg).position(0);
		
		// This is the offset just past the payload, read before the buffer is rewound to 0.
		return decPos;
	}
	
	public void trace(boolean isEncoding, ByteBuffer msg) {		
		String mesg;
		
		if (isEncoding) {
			mesg = "-> " + header.toString() + "\n:::" + toString();
		} else {
			mesg = "<- " + header.toString() + "\n:::" + toString();
		}
		
		Log.d(LOG_TAG, mesg);
		if (isEncoding) {
			ApiGlobals.getInstance().showOutgoing(mesg);
		} else {
			ApiGlobals.getInstance().showIncoming(mesg);
		}
	} 
	
	
	public SCF_HEADER getHeader() {
		return header;
	}
	
	/**
	 * Class To get UE Address  
	 */
	public class UeAddress {
		/**
		 * Wire layout is 1 + 1 + 8 + 2 = 12 bytes: group flag, FCS flag, iuid, then the reserved
		 * bytes.
		 */
		private int groupFlag;	/* 그룹 주소 사용 유무 */
		private int fcsFlag;	/* Frame Check Create */
		private long iuid;		/* Iuid */
		private byte[] reserved = {0,0};
		
		public long getIuid() {
			
			return iuid;
		}
		
		public boolean isGroup() {
			return groupFlag != 0;
		}
		
		public boolean isFcs() {
			return fcsFlag != 0; 
		}

		public void decode(ByteBuffer msg) {
			
			groupFlag = msg.get() & 0xff;
			fcsFlag =  msg.get() & 0xff;
			iuid = msg.getLong();
			msg.get(reserved);
		}
		
		public void encode(ByteBuffer msg) {
			// Only the low 8 bits of each flag are written.
			msg.put((byte) (groupFlag & 0xff));
			msg.put((byte) (fcsFlag & 0xff));
			msg.putLong(iuid);
			// The reserved bytes are zero unless decode has filled them from a received message.
			msg.put(reserved);
		}
		
		@Override
		public String toString() {
			return "UeAddress [groupFlag=" + groupFlag + ", fcsFlag="
					+ fcsFlag + ", iuid=" + iuid + ", reserved="
					+ Arrays.toString(reserved) + "]";
		}
		public UeAddress(int groupFlag, int fcsFlag, long iuid) {
			this.groupFlag = groupFlag;
			this.fcsFlag = fcsFlag;
			this.iuid = iuid;
		}

		public UeAddress() {
			super();
		}
	}

	/**
	 * Class To get IU Address  
	 */
	public class IuAddress 
	{
		/* addr 포멧 
		 *  1 2 3 4 5 6 7 8 9 0 * #  = >BCD=> 0xfn
		 */
		private byte [] addr = new byte[IU_ADDR_LEN];	/* 사용자 P-RPF의 주소 */
		
		public String bcd2String() {
			// Two digits per byte give 24 characters. The low nibble comes first.
			byte[] buffer = new byte[IU_ADDR_LEN * 2];
			byte temp = 0;
			int index = 0;
			
			for (int i=0; i<IU_ADDR_LEN*2; i++) {
				if ((i % 2) == 0) {
					temp = (byte) (addr[index] & 0x0f);
				} else {
					temp = (byte) ((addr[index] >> 4) & 0x0f);
					index++;
				}
				
				// A 0x0f nibble is filler. Its slot becomes a NUL char, so the result is always 24
				// chars long.
				if (temp == 0x0f) {
					buffer[i] = 0;
					continue;
				} else if (temp == 0x0a) {
					buffer[i] = '*';
				} else if (temp == 0x0b) {
					buffer[i] = '#';
				} else if (temp == 0x0c) {
					buffer[i] = '+';
				} else {
					buffer[i] = (byte) (temp + 0x30);
				}
			}
			
			return new String (buffer);
		}
		
		/**
		 * Nibbles are ORed into addr, so addr must still be all zero. The constructor meets that.
		 * Input past 24 chars is ignored.
		 */
		public byte[] string2Bcd (String iuAddr) {
			
			byte[] iAddr = iuAddr.getBytes();
			byte nibble = 0, chr = 0;
			int i = 0, bytePos = 0;
			for (i=0; i < IU_ADDR_LEN*2; i++) {
				if (i >= iAddr.length) {
					// Missing digits are filled with 0x0f. For example, "12" gives addr[0] = 0x21
					// and every later byte 0xff.
					nibble = (byte) 0x0f;
				} else {
					chr = iAddr[i];
					if (chr == '*') {
						nibble = (byte) 10;
					} else if (chr == '#') {
						nibble = (byte) 11;
					} else if (chr == '+') {
						nibble = (byte) 12;
					} else {
						// Any other character is stored as its code minus '0', and only the low 4
						// bits are kept.
						nibble = (byte) (chr - 0x30);
					}
				}
				if ((i % 2) == 0) {
					addr[bytePos] |= (nibble & 0x0f);	
				} else {
					addr[bytePos] |= (nibble << 4);
					bytePos++;
				}
			}
			
			return addr;
		}
		public String getAddr() {
			return bcd2String();
		}
		
		public void decode(ByteBuffer msg) {
			msg.get(addr);
		}
		public void encode(ByteBuffer msg) {
			msg.put(addr);
		}
		@Override
		public String toString() {
			return "IuAddress [addr=" + Arrays.toString(addr) + "(" + getAddr() + ")]";
		}

		public IuAddress() {
		}

		public IuAddress(String addr) {
			string2Bcd(addr);
		}
	}
	
	
	@Override
	public int getPayloadId() { 
		return header.getPayloadId();
	}

	public boolean isBadComm() {
		if (header.getResult() == 16) {
			return true;
		}
		return false;
	}
	
	public boolean isBadTalk() {
		if (header.getResult() == 15) {
			return true;
		}
		return false;
	}
	
	/**
	 * json formating
	 * @param str 
	 * @return
	 */
	public static String toPrettyFormat(String str) {
		
		JsonParser parser = new JsonParser();
		// This throws if str is not valid JSON or its top level is not an object.
		JsonObject json = parser.parse(str).getAsJsonObject();
		Gson gson = new GsonBuilder().setPrettyPrinting().create();
		String prettyJson = gson.toJson(json);
		
		return prettyJson;
		
	}
	
	/**
	 * 배열 복사 
	 * @param source :  copy할 배열 
	 * @param dest :  결과를 copy할 배열 
	 * @param destLen : copy할 사이즈,  source의 사이즈가 더 적으면 source의 길이만큼 copy
	 */
	public void arrayCopy(byte[] source, byte[] dest, int destLen) {
		// Copies min(source.length, destLen) bytes. For example, a 20-byte source with destLen 16
		// copies 16 bytes. The rest of dest is left untouched.
		System.arraycopy(source, 0, dest, 0, source.length < destLen ? source.length : destLen);
	}
	

}
