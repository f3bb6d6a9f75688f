package com.example.xch.lmerp.my;

//异常类
public class MyException extends Exception//继承Exception类
{
    /**
     * Only passes the message on to Exception.
     */
    public MyException(String ErrorMessagr)//构造函数
    {
        super(ErrorMessagr);//父类构造函数
    }
}
