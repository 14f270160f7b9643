/*
 * Mirrors the ADX settings JSON for Gson, which fills the private fields by name, so renaming a
 * field silently drops its key. The classes have only getters. A key missing from the JSON leaves
 * its list or string null and its number zero, which is why AdxManager checks every level for null
 * before descending.
 */
package com.lannevel.adx.sdk.entity;

import java.util.List;

/**
 * ADX 下发的广告配置：data → 广告位 as → 瀑布流 wf → 广告源 so
 */
public class AdSetting {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<As> as;

        public List<As> getAs() {
            return as;
        }

        /**
         * 广告位
         */
        public static class As {
            private String id;
            private Wf wf;

            public String getId() {
                return id;
            }

            public Wf getWf() {
                return wf;
            }

            /**
             * 瀑布流
             */
            public static class Wf {
                private List<So> so;

                public List<So> getSo() {
                    return so;
                }

                /**
                 * 广告源
                 */
                public static class So {
                    private String id;//平台：gdt、tt、ks、noah、ssp、smb
                    private String si;//平台的广告位 id
                    /**
                     * Position of the entry in the waterfall; the test settings number the entries
                     * 1 to 8 in list order, and loader requests show the same numbers as wfSort.
                     */
                    private int pos;
                    private long vt;//有效时长
                    private int st;//广告位类型
                    /**
                     * Kept as a JSON string such as "11", not as a number.
                     */
                    private String cpm;

                    public String getId() {
                        return id;
                    }

                    public String getSi() {
                        return si;
                    }

                    public int getPos() {
                        return pos;
                    }

                    public long getVt() {
                        return vt;
                    }

                    public int getSt() {
                        return st;
                    }

                    public String getCpm() {
                        return cpm;
                    }
                }
            }
        }
    }
}
