package com.selverix.d2e.corba;

//
// IDL:corba/VisionJob:1.0
//
public interface VisionJob extends JobSubmitter, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity {
}
