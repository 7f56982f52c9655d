/*
 * Describes one device operation through its TaskIdenti value, along with the handles,
 * credentials, paths and order id that the operation may need. Number fields start at zero and
 * strings at null, except userofdeviceid, user, pwd, ip and orderid, which keep Java defaults.
 */
package com.norsavik.kbuyer.february.newshop.datastructure;

/**
 * 一次设备 jni 操作的任务描述
 */
public class JniTask {
    public enum TaskIdenti {
        TASKNO_LOGIN,//1
        TASKNO_STARTTALK,//2
        TASKNO_STOPTALK,//3
        TASKNO_STARTAUDIO,//4
        TASKNO_STOPAUDIO,//5
        TASKNO_STARTVIDEO,//6
        TASKNO_STOPVIDEO,//7
        TASKNO_RELEASEALL,//8
        TASKNO_SENDSOUND,//9
        TASKNO_STARTRECODE,//10
        TASKNO_STOPRECODE,//11
        TASKNO_GETDEVICEINFO,//12
        STOPTALKSTARTVIDEO//13
    };
    public TaskIdenti ti = null;

    public  JniTask(TaskIdenti ti)
    {
        this.ti = ti;
    }

    public long audiohandle = 0;
    public long talkhandle = 0;
    public String sn = null;
    //imgpath是临时的文件路径
    public String path = null;
    public   long videohandle=0;
    public  long userofdeviceid;
    //用户的id
    public  String user;
    //用户密码 tag为login的话添加
    public  String pwd;
    public  String ip;
    public String orderid;

}
