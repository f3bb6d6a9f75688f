/*
 * Turns a label layout, held as lists of paper, drawing objects, text lists and texts, into one
 * print job for a connected label printer and sends it at once. Print picks CPCL or TSC commands
 * from the device's current command language, sets the page from the first Paper, then walks every
 * Drawobj and adds text, QR code, Code 128 barcode, box or line commands. Text items find their
 * content through a Textlist and then a Text. getStrlen estimates printed text width in dots,
 * which Print uses to wrap long text into lines.
 */
package com.example.xch.lmerp.my;

import com.example.xch.lmerp.print.DeviceConnFactoryManager;
import com.example.xch.lmerp.print.PrinterCommand;
import com.gprinter.command.CpclCommand;
import com.gprinter.command.EscCommand;
import com.gprinter.command.LabelCommand;

import java.util.List;
import java.util.Vector;

public class Report {

	/**
	 * Print reads only paper, drawobj, textlist and text; the other lists are just stored and
	 * returned.
	 */
	private List<DLabel> DLabel;
	private List<Paper> paper;
	private List<Labelobjects> labelobjects;
	private List<Drawobj> drawobj;
	private List<Textlist> textlist;
	private List<Text> text;
	private List<Sharedfields> sharedfields;
	
	public void setDLabel(List<DLabel> DLabel){
		this.DLabel=DLabel;
	}
	public List<DLabel> getDLabel(){
		return DLabel;
	}
	
	public void setPaper(List<Paper> paper){
		this.paper=paper;
	}
	public List<Paper> getPaper(){
		return paper;
	}
	
	
	public void setLabelobjects(List<Labelobjects> labelobjects){
		this.labelobjects=labelobjects;
	}
	public List<Labelobjects> getLabelobjects(){
		return labelobjects;
	}
	
	public void setDrawobj(List<Drawobj> drawobj){
		this.drawobj=drawobj;
	}
	public List<Drawobj> getDrawobj(){
		return drawobj;
	}
	
	
	public void setTextlist(List<Textlist> textlist){
		this.textlist=textlist;
	}
	public List<Textlist> getTextlist(){
		return textlist;
	}
	
	
	public void setText(List<Text> text){
		this.text=text;
	}
	public List<Text> getText(){
		return text;
	}
	
    
	public void setSharedfields(List<Sharedfields> sharedfields){
		this.sharedfields=sharedfields;
	}
	public List<Sharedfields> getSharedfields(){
		return sharedfields;
	}
	
	
	/**
	 * printIndex selects a device slot, and an out-of-range index throws
	 * ArrayIndexOutOfBoundsException; printCount is the number of copies. A MyException is thrown
	 * when the slot is empty or not connected.
	 */
	public void Print(int printIndex,int printCount) throws Exception {

		DeviceConnFactoryManager[] deviceConnFactoryManagers = DeviceConnFactoryManager.getDeviceConnFactoryManagers();

		if(deviceConnFactoryManagers[printIndex]==null|| !DeviceConnFactoryManager.getDeviceConnFactoryManagers()[printIndex].getConnState())
		{
			throw new MyException("打印机未连接");
		}

		CpclCommand cpcl = null;
		LabelCommand tsc = null;
		// Only the first Paper is used, so the paper list must hold at least one entry. For CPCL
		// the paper width and height are scaled by 8 to get dots, e.g. a width of 50 gives 400.
		Paper p=this.getPaper().get(0);
		// Exactly one of cpcl and tsc is non-null after this branch, and every later step tests pc
		// the same way to choose which one it writes to.
		PrinterCommand pc=deviceConnFactoryManagers[printIndex].getCurrentPrinterCommand();
	  	if(pc== PrinterCommand.CPCL){
	  		cpcl=new CpclCommand();
	  		cpcl.addInitializePrinter(p.getH()*8,printCount);
			cpcl.addPagewidth(p.getW()*8);
		}else{
			tsc = new LabelCommand();
			// TSC size takes the paper units without scaling; the buffer is cleared last, so
			// drawing starts on a blank label.
			tsc.addSize(p.getW(), p.getH());
			tsc.addGap(3);
			tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);
			tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
			tsc.addReference(2, 2);
			tsc.addTear(EscCommand.ENABLE.ON);
			tsc.addCls();
			
		}
		
		for(Drawobj d:this.getDrawobj())
		{
			// Types 5 (text), 7 and 8 (codes) need a Text; 2 is a box, 1 is a line, and any other
			// type is skipped.
			if(d.getItemtype().equals("5")||d.getItemtype().equals("7")||d.getItemtype().equals("8"))
			{
				//获取textlist_id
				Textlist tlist=null;
				// Only the first Textlist and then the first Text with a matching id are used; a
				// missing link skips this object.
				for(Textlist t:this.getTextlist())
				{
					if(t.getDrawobj_Id()==d.getDrawobj_Id()){
						tlist=t;
						break;
					}
				}
				
				if(tlist==null) 
					continue;
				
				//获取text
				Text text=null;
				for(Text t:this.getText())
				{
					if(t.getTextlist_Id()==tlist.getTextlist_Id())
					{
						text=t;
						break;
					}
				}
				
				if(text==null)
					continue;
				
				if(d.getItemtype().equals("5"))
				{

					 int x=(int)(d.getL()*8);
				     int y=(int)(d.getT()*8+8);
				    // The font size is truncated, so 12.5 becomes 12. Up to 11 gives FONT_8, 12–15
				    // FONT_4, 16–19 FONT_10, and above 19 FONT_24.
				    int fontSize=Double.valueOf(d.getFontsize()).intValue();
				     CpclCommand.TEXT_FONT fontClip = CpclCommand.TEXT_FONT.FONT_8;
				     if(fontSize>11 && fontSize<=15)
				     {
				    	 fontClip=CpclCommand.TEXT_FONT.FONT_4;
				     }
				     else if(fontSize>15 && fontSize<=19){
				    	 fontClip=CpclCommand.TEXT_FONT.FONT_10;
				     }
				     else if(fontSize>19)
				     {
				    	 fontClip=CpclCommand.TEXT_FONT.FONT_24;
				     }
	                 
				     String val=text.getValue();
				     int k=val.length();  //要打印字符串的长度
				     double lineSpace=30;   //行间距
				     // Paper width 50 with L=5 gives x=40, so twidth=400-40-15=345 dots.
				     double twidth=p.getW()*8-x-15;  //一行能打印之间的长度
				     int thigh=fontSize; //单个汉字高度
				     double len=getStrlen(val,fontSize);  //字符串的实际长度
				    double line=Double.valueOf(len/twidth+0.9999).intValue();   //打印的行数
				    if(line==0||twidth>len)
				    	line=1;
				   // The characters per line are the even share rounded up, so the last line takes
				   // what is left.
				   int sp=Double.valueOf(k/line+0.9999).intValue();      //每行打印多少
				    
				   for(int j=0;j<line;j++){
					  //最后一行打印剩余的全部字符
					  String s= val.substring(j*sp,(j==line-1)?k:(1+j)*sp);
					if(pc==PrinterCommand.CPCL)
					{
						// Bold is switched off after every text, so it never carries over to the
						// next command.
						if(d.getFontbold().equals("true"))
							 cpcl.addSetbold(CpclCommand.BOLD.ON);
						cpcl.addText(fontClip, thigh, x,y+(int)(j*lineSpace),s);
						cpcl.addSetbold(CpclCommand.BOLD.OFF);
					}
					else
					{
						/**
						 *  , " ; ! 用全角的替代
						 * 
						 */
						s=s.replace(',','，').replace('"','”').replace(';','；').replace('!','！');
						   // Sizes of 14 and above use double width and height.
						   tsc.addText(x, y+(int)(j*lineSpace),
								   LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, 
									LabelCommand.ROTATION.ROTATION_0,
									thigh>=14?LabelCommand.FONTMUL.MUL_2:LabelCommand.FONTMUL.MUL_1, 
									thigh>=14?LabelCommand.FONTMUL.MUL_2:LabelCommand.FONTMUL.MUL_1,s);
						
						if(d.getAlignment()=="1")
						{
							
						}
						else if(d.getAlignment()=="2")
						{
							
						}
						else
						{
							
						}
					}
				 
				   }
				}
				else
				{
					int x=(int)(d.getL()*8);

					int y=(int)(d.getT()*8);
					// Only the barcodetype value "QR_CODE" gives a QR code; every other value
					// prints Code 128.
					if(d.barcodetype.equals("QR_CODE")){   // 二维码
						d.level.equals("Q");
				
						if(pc==PrinterCommand.CPCL)
						{
							  x=x-4;
							// The QR module size is W/2.5, truncated, so W=25 gives 10.
							cpcl.addBQrcode(x,y, 2, Double.valueOf(d.getW()/2.5).intValue(), text.getValue());
						}
						else{
							tsc.addQRCode(x, y, LabelCommand.EEC.LEVEL_M,
									Double.valueOf(d.getW()/2.5).intValue(), LabelCommand.ROTATION.ROTATION_0,
									text.getValue());
						}
					}
					else
					{
						if(pc==PrinterCommand.CPCL)   
							cpcl.addBarcode(CpclCommand.COMMAND.BARCODE, CpclCommand.CPCLBARCODETYPE.CODE128,(int)(d.getH()*8), x, y, text.getValue());
						else
							tsc.add1DBarcode(x, y, LabelCommand.BARCODETYPE.CODE128, 
									(int)(d.getH()*8-30), LabelCommand.READABEL.DISABLE,
									LabelCommand.ROTATION.ROTATION_0, text.getValue());
							
						if(pc==PrinterCommand.CPCL)
						cpcl.addText(CpclCommand.TEXT_FONT.FONT_8, 9, x+35, y+(int)(d.getH()*8)+5, text.getValue());   //条形码的文字部分
						else
							tsc.addText(x+25, y+(int)(d.getH()*8-30)+5, 
									LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, 
									LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, 
									LabelCommand.FONTMUL.MUL_1, 
									text.getValue());
							
					}
				}
				
				
				
			}
			else if(d.getItemtype().equals("2"))  //矩形框
			{
				int size=(int)(d.getLinewidth()*8);    //线的宽度
			
				// L=2 and a line width of 0.25 give size=2 and x1=16-8+2=10; the box spans W*8 by
				// H*8 dots from there.
				int x1=(int)(d.getL()*8-8+size);
				
				int y1=(int)(d.getT()*8);
			    int x2=(int)(x1+(d.getW()*8));
			    
			    int y2=(int)(y1+(d.getH()*8));
				if(pc==PrinterCommand.CPCL)
					cpcl.addBox(x1, y1, x2, y2, size);
				else
					tsc.addBox(x1, y1, x2, y2, size);
			}
			else if(d.getItemtype().equals("1"))  //线条
			{
				int size=(int)(d.getLinewidth()*8); 
					int x1=(int)(d.linestartx*8-4);
					int y1=(int)(d.linestarty*8);
					  
					// A width under 3 gives no horizontal extent, making a vertical line; a height
					// under 3 makes it horizontal.
					int x2=(int)(x1+(d.getW()<3?0:d.linelength)*8);
					int y2=(int)(y1+(d.getH()<3?0:d.getH())*8);
						
					if(pc==PrinterCommand.CPCL)
						cpcl.addLine(x1,y1,x2,y2,size);
					else{
						 int w=size;
						 int h=size;
						if(y2==y1){  //水平线
							// TSC draws lines as filled bars. linestartx=5, linelength=20 and H=1
							// give x1=36, x2=196, so w=158 and h=size.
							w=x2-2-x1;
						}
						if(x1==x2){ //竖直线
							h=y2-2-y1;
						}
						tsc.addBar(x1,y1, w, h);
					}
			}
		}

		Vector<Byte> datas=null;
		// The form and print commands come after all drawing; the whole buffer is then sent in one
		// call to the same device slot.
		if(pc==PrinterCommand.CPCL){
			cpcl.addForm();
			cpcl.addPrint();
		
			datas=cpcl.getCommand();
		}
		else
		{
			tsc.addPrint(printCount, 1);
			tsc.addSound(2, 100);
			tsc.addPrintKey(2);
			datas=tsc.getCommand();
		}
		DeviceConnFactoryManager.getDeviceConnFactoryManagers()[printIndex].sendDataImmediately(datas);
	}


	
	/**
	 * The 17-character sample has 10 Chinese characters, so len=240+70=310. That gives line=2 and
	 * sp=9, printing characters 0–9 and 9–17, with the end clamped to k.
	 */
	public static void Test()  //测试分行打印的结果
	{
		
		     double twidth=270;  //一行能打印之间的长度
		     int thigh=10; //单个汉字高度
		     String val="旋钮贴纸(铜版纸不干胶)23*23";
		    double len=getStrlen(val,thigh);  //字符串的实际长度
		   double line=Double.valueOf(len/twidth+0.9999).intValue();   //打印的行数
		   int k=val.length();
		   int sp=Double.valueOf(k/line+0.9999).intValue();      //每行打印多少
		   for(int j=0;j<line;j++){
			int m=(j+1)*sp;
			if(m>k)
				m=k;
			System.out.printf("字符：%s\n",val.substring(j*sp,m));
			}  
	}
	
	/**
	 * Chinese characters count 24 dots below size 12 and 32 otherwise; every other character
	 * counts 10 or 14. For example, "AB12中" at size 10 gives 24+4*10=64.
	 */
	public static int getStrlen(String value,int font)
	{
		 int len=0;
		
	
		String[] s=value.split("");
		int l=s.length;  //字符个数
		int chnNum=0;
		int engNum=0;
		int spNum=0;
		int numNum=0;
		int otherNum=0;
		for(int i=0;i<l;i++){    //按字符类别计数
			  
			
			 if(s[i].matches("[\u4e00-\u9fa5]")){ //汉字
            chnNum++;
			}
			else if(s[i].matches("[a-zA-Z]"))  //英文字符
				engNum++;
			else if(s[i].contains(" ")) //空格
				spNum++;
			else if(s[i].matches("[0-9]"))  //数字
				numNum++;
			else //其他字符
				otherNum++;
		}
		
		len=chnNum*(font<12?24:32)+(engNum+spNum+numNum+otherNum)*(font<12?10:14);
		
		
		return len;
	}
	  
	  
}
