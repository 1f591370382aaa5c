/*
 * Plain holder for two totals: the bottle count and the transaction count.
 */
package me.zennorel.dataobject;

public class Statistics {
	public long numBottles;
	public long numTransactions;
}
