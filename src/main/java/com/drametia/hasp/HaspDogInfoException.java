package com.drametia.hasp;

public class HaspDogInfoException extends RuntimeException {

	public HaspDogInfoException() {
		super();
	}
}
