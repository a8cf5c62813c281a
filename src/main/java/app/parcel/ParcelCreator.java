/*
 * Rebuilds Android Parcel data into application objects through one creator whose fixed type index
 * picks both the array element type and the decoding routine. Indices 0 to 28 each name a type,
 * and any other index falls to the location update branch in both switches. Most branches decode
 * the SafeParcelReader layout: an object header giving an end position, then tagged fields, then a
 * check that reading stopped exactly at that end. A few branches instead read raw values in a
 * fixed order or hand the parcel to the target type's own constructor. The private helpers read
 * nested objects and check a field size that has already been read.
 */
package app.parcel;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.firebase_auth_api.n2_2;
import com.google.android.gms.internal.firebase_auth_api.o2_2;
import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;
import java.util.Objects;

// One creator class for many parcelable types; the type index picks which one is read.
public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Type index chosen once at construction; being final, it cannot change, so one instance
     * always produces the same type from both newArray and createFromParcel.
     */
    public final int type;

    /**
     * Any int is accepted; values outside 0 to 28, negatives included, are not rejected and select
     * the default branch, which is the location update type.
     */
    public ParcelCreator(int i) {
        this.type = i;
    }

    /**
     * Returns an empty array of length i whose element type matches what createFromParcel returns
     * for the same index, so both switches must keep the same index-to-type mapping; a type added
     * to one switch must be added to the other at the same number.
     */
    @Override
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:
                return new Token[i];
            case 1:
                return new Envelope[i];
            case 2:
                return new Options[i];
            case 3:
                return new Mode[i];
            case 4:
                return new Target[i];
            case 5:
                return new TargetList[i];
            case 6:
                return new Toggle[i];
            case 7:
                return new Label[i];
            case 8:
                return new auth.Tag[i];
            case 9:
                return new auth.Range[i];
            case 10:
                return new auth.Triple[i];
            case 11:
                return new auth.Quad[i];
            case 12:
                return new auth.Span[i];
            case 13:
                return new auth.Note[i];
            case 14:
                return new auth.Stamp[i];
            case 15:
                return new auth.Version[i];
            case 16:
                return new auth.Flags[i];
            case 17:
                return new auth.Config[i];
            case 18:
                return new auth.Empty[i];
            case 19:
                return new auth.Account[i];
            case 20:
                return new auth.Credentials[i];
            case 21:
                return new auth.Alias[i];
            case 22:
                return new result.ActivityResult[i];
            case 23:
                return new result.Launch[i];
            case 24:
                return new snapshot.Snapshot[i];
            case 25:
                return new snapshot.Delta[i];
            case 26:
                return new snapshot.Marker[i];
            case 27:
                return new state.Counter[i];
            case 28:
                return new location.Connection[i];
            // Every index not matched above, such as 29 or -1, ends here and yields a
            // LocationUpdate array.
            default:
                return new location.LocationUpdate[i];
        }
    }

    /**
     * Cases 0, 3, 22, 23 and 24 to 27 do not follow the tagged layout: they read plain values in a
     * fixed order or pass the parcel to a constructor, so the writer must have written exactly
     * that order.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Most cases share one pattern: take an end value, then loop while the read position is
        // below it. Each pass reads a header int, and the char cast keeps its low 16 bits as the
        // field number; for example, a header of 0x00100003 selects field 3. Fields may come in
        // any order, and a repeated field number overwrites the earlier value. A field that never
        // appears keeps its initial value. Numbers not listed are skipped.
        switch (this.type) {
            case 0:
                // The token arrives as one plain string; a parse failure is logged and turned into
                // a null result instead of propagating, so callers must accept null for this type.
                try {
                    return Token.parse(parcel.readString());
                } catch (TokenParseException e) {
                    logging.LOGGER.log(e);
                    return null;
                }
            // Every Envelope field is a nested object read through readObject, so each one is null
            // both when the field is absent and when it is present with size 0.
            case 1:
                Status status = null;
                Payload payload = null;
                Extra extra = null;
                Meta meta = null;
                TargetList targetList = null;
                Label label = null;
                Record record = null;
                Item item = null;
                Detail detail = null;
                Toggle toggle = null;
                // Reads the object's own header and returns the position where its data ends; the
                // loop below stops there, so the fields of this object never consume bytes that
                // belong to whatever the parcel holds next.
                int envelopeEnd = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < envelopeEnd) {
                    int readInt = parcel.readInt();
                    // Field 1 is not listed here, so it takes the default branch like any unknown
                    // number.
                    switch ((char) readInt) {
                        // Field numbers 2 through 11 map one to one onto the constructor arguments
                        // in the same order, with label first and record last.
                        case 2:
                            label = (Label) readObject(parcel, readInt, Label.CREATOR);
                            break;
                        case 3:
                            targetList = (TargetList) readObject(parcel, readInt, TargetList.CREATOR);
                            break;
                        case 4:
                            meta = (Meta) readObject(parcel, readInt, Meta.CREATOR);
                            break;
                        case 5:
                            extra = (Extra) readObject(parcel, readInt, Extra.CREATOR);
                            break;
                        case 6:
                            payload = (Payload) readObject(parcel, readInt, Payload.CREATOR);
                            break;
                        case 7:
                            status = (Status) readObject(parcel, readInt, Status.CREATOR);
                            break;
                        case 8:
                            toggle = (Toggle) readObject(parcel, readInt, Toggle.CREATOR);
                            break;
                        case 9:
                            detail = (Detail) readObject(parcel, readInt, Detail.CREATOR);
                            break;
                        case 10:
                            item = (Item) readObject(parcel, readInt, Item.CREATOR);
                            break;
                        case 11:
                            record = (Record) readObject(parcel, readInt, Record.CREATOR);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                // Throws if the last field read moved the position past the end reported by the
                // header, so a field whose size overruns its object fails here instead of silently
                // mixing data.
                SafeParcelReader.ensureAtEnd(parcel, envelopeEnd);
                return new Envelope(label, targetList, meta, extra, payload, status, toggle, detail, item, record);
            // Field 3 is decoded as a three-state Boolean: it stays null when absent or when its
            // size is 0, and is otherwise true for any nonzero int. readBoolean is not used
            // because it has no null result.
            case 2:
                Boolean optionsFlag = null;
                String optionsFirst = null;
                String optionsThird = null;
                String optionsFourth = null;
                int optionsEnd = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < optionsEnd) {
                    int optionsHeader = parcel.readInt();
                    char c = (char) optionsHeader;
                    if (c != 2) {
                        if (c != 3) {
                            if (c != 4) {
                                if (c != 5) {
                                    SafeParcelReader.skipUnknownField(parcel, optionsHeader);
                                } else {
                                    optionsFourth = SafeParcelReader.createString(parcel, optionsHeader);
                                }
                            } else {
                                optionsThird = SafeParcelReader.createString(parcel, optionsHeader);
                            }
                        } else {
                            // The size comes from the high 16 bits of the header, or from the
                            // following int when those bits are all set; a header of 0x00040003
                            // gives field 3 with size 4.
                            int optionsSize = SafeParcelReader.readSize(parcel, optionsHeader);
                            if (optionsSize == 0) {
                                optionsFlag = null;
                            } else {
                                // Only a 4-byte value is accepted; a size of 8, for example,
                                // throws with the message "Expected size 4 but got 8" before any
                                // value is read.
                                checkSize(parcel, optionsSize, 4);
                                optionsFlag = Boolean.valueOf(parcel.readInt() != 0);
                            }
                        }
                    } else {
                        optionsFirst = SafeParcelReader.createString(parcel, optionsHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, optionsEnd);
                // Field 3's Boolean is passed second, between the strings from fields 2 and 4, so
                // the argument order does not follow the field numbers.
                return new Options(optionsFirst, optionsFlag, optionsThird, optionsFourth);
            case 3:
                try {
                    // The mode is a bare int with no header; an int that fromInt rejects is logged
                    // and produces a null result.
                    return Mode.fromInt(parcel.readInt());
                } catch (ModeException e) {
                    logging.LOGGER.log(e);
                    return null;
                }
            // Field 1 is a long that stays 0 when absent, and fields 2 to 4 are byte arrays; all
            // four are passed to the constructor in field order.
            case 4:
                long targetValue = 0;
                byte[] targetFirstBytes = null;
                byte[] targetSecondBytes = null;
                byte[] targetThirdBytes = null;
                int targetEnd = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < targetEnd) {
                    int targetHeader = parcel.readInt();
                    char targetField = (char) targetHeader;
                    if (targetField != 1) {
                        if (targetField != 2) {
                            if (targetField != 3) {
                                if (targetField != 4) {
                                    SafeParcelReader.skipUnknownField(parcel, targetHeader);
                                } else {
                                    targetThirdBytes = SafeParcelReader.createByteArray(parcel, targetHeader);
                                }
                            } else {
                                targetSecondBytes = SafeParcelReader.createByteArray(parcel, targetHeader);
                            }
                        } else {
                            targetFirstBytes = SafeParcelReader.createByteArray(parcel, targetHeader);
                        }
                    } else {
                        targetValue = SafeParcelReader.readLong(parcel, targetHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, targetEnd);
                return new Target(targetValue, targetFirstBytes, targetSecondBytes, targetThirdBytes);
            case 5:
                ArrayList targets = null;
                int targetListEnd = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < targetListEnd) {
                    int targetListHeader = parcel.readInt();
                    if (((char) targetListHeader) != 1) {
                        SafeParcelReader.skipUnknownField(parcel, targetListHeader);
                    } else {
                        // Decodes field 1 as a list of Target objects with Target's own creator;
                        // if the field repeats, the later list replaces the earlier one instead of
                        // being appended.
                        targets = SafeParcelReader.createTypedList(parcel, targetListHeader, Target.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, targetListEnd);
                return new TargetList(targets);
            // The single boolean at field 1 stays false when the field never appears, so an absent
            // field and an explicit false produce the same Toggle.
            case 6:
                boolean toggleValue = false;
                int toggleEnd = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < toggleEnd) {
                    int toggleHeader = parcel.readInt();
                    if (((char) toggleHeader) != 1) {
                        SafeParcelReader.skipUnknownField(parcel, toggleHeader);
                    } else {
                        toggleValue = SafeParcelReader.readBoolean(parcel, toggleHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, toggleEnd);
                return new Toggle(toggleValue);
            case 7:
                String labelText = null;
                int labelEnd = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < labelEnd) {
                    int labelHeader = parcel.readInt();
                    // This type stores its text at field 2; a field 1 value, if written, is
                    // skipped like any unknown number.
                    if (((char) labelHeader) != 2) {
                        SafeParcelReader.skipUnknownField(parcel, labelHeader);
                    } else {
                        labelText = SafeParcelReader.createString(parcel, labelHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, labelEnd);
                return new Label(labelText);
            // Cases 8, 13 and 21 share the same shape: one string at field 1, null when the field
            // is absent.
            case 8:
                String tagText = null;
                int tagEnd = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < tagEnd) {
                    int tagHeader = parcel.readInt();
                    if (((char) tagHeader) != 1) {
                        SafeParcelReader.skipUnknownField(parcel, tagHeader);
                    } else {
                        tagText = SafeParcelReader.createString(parcel, tagHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, tagEnd);
                return new auth.Tag(tagText);
            // Two strings at fields 1 and 2, passed to the constructor in field order; either may
            // be null.
            case 9:
                String rangeFirst = null;
                String rangeSecond = null;
                int rangeEnd = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < rangeEnd) {
                    int rangeHeader = parcel.readInt();
                    char rangeField = (char) rangeHeader;
                    if (rangeField != 1) {
                        if (rangeField != 2) {
                            SafeParcelReader.skipUnknownField(parcel, rangeHeader);
                        } else {
                            rangeSecond = SafeParcelReader.createString(parcel, rangeHeader);
                        }
                    } else {
                        rangeFirst = SafeParcelReader.createString(parcel, rangeHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, rangeEnd);
                return new auth.Range(rangeFirst, rangeSecond);
            // Three strings at fields 1 to 3, each left null when its field is absent.
            case 10:
                String tripleFirst = null;
                String tripleSecond = null;
                String tripleThird = null;
                int tripleEnd = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < tripleEnd) {
                    int tripleHeader = parcel.readInt();
                    char tripleField = (char) tripleHeader;
                    if (tripleField != 1) {
                        if (tripleField != 2) {
                            if (tripleField != 3) {
                                SafeParcelReader.skipUnknownField(parcel, tripleHeader);
                            } else {
                                tripleThird = SafeParcelReader.createString(parcel, tripleHeader);
                            }
                        } else {
                            tripleSecond = SafeParcelReader.createString(parcel, tripleHeader);
                        }
                    } else {
                        tripleFirst = SafeParcelReader.createString(parcel, tripleHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, tripleEnd);
                return new auth.Triple(tripleFirst, tripleSecond, tripleThird);
            case 11:
                String quadFirst = null;
                String quadSecond = null;
                String quadThird = null;
                String quadFourth = null;
                boolean quadFlag = false;
                int quadEnd = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < quadEnd) {
                    int quadHeader = parcel.readInt();
                    // Field 3 is not listed and is skipped, so this type uses numbers 1, 2, 4, 5
                    // and 6.
                    switch ((char) quadHeader) {
                        case 1:
                            quadFirst = SafeParcelReader.createString(parcel, quadHeader);
                            break;
                        case 2:
                            quadSecond = SafeParcelReader.createString(parcel, quadHeader);
                            break;
                        case 4:
                            quadThird = SafeParcelReader.createString(parcel, quadHeader);
                            break;
                        case 5:
                            quadFlag = SafeParcelReader.readBoolean(parcel, quadHeader);
                            break;
                        case 6:
                            quadFourth = SafeParcelReader.createString(parcel, quadHeader);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, quadHeader);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, quadEnd);
                // The boolean from field 5 is passed last while the string from field 6 is fourth,
                // so the arguments do not follow the field numbers here.
                return new auth.Quad(quadFirst, quadSecond, quadThird, quadFourth, quadFlag);
            // Strings at fields 1, 2 and 4 with a long at field 3 that defaults to 0; the
            // constructor receives them in field order.
            case 12:
                long spanValue = 0;
                String spanFirst = null;
                String spanSecond = null;
                String spanThird = null;
                int spanEnd = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < spanEnd) {
                    int spanHeader = parcel.readInt();
                    char spanField = (char) spanHeader;
                    if (spanField != 1) {
                        if (spanField != 2) {
                            if (spanField != 3) {
                                if (spanField != 4) {
                                    SafeParcelReader.skipUnknownField(parcel, spanHeader);
                                } else {
                                    spanThird = SafeParcelReader.createString(parcel, spanHeader);
                                }
                            } else {
                                spanValue = SafeParcelReader.readLong(parcel, spanHeader);
                            }
                        } else {
                            spanSecond = SafeParcelReader.createString(parcel, spanHeader);
                        }
                    } else {
                        spanFirst = SafeParcelReader.createString(parcel, spanHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, spanEnd);
                return new auth.Span(spanFirst, spanSecond, spanValue, spanThird);
            case 13:
                String noteText = null;
                int noteEnd = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < noteEnd) {
                    int noteHeader = parcel.readInt();
                    if (((char) noteHeader) != 1) {
                        SafeParcelReader.skipUnknownField(parcel, noteHeader);
                    } else {
                        noteText = SafeParcelReader.createString(parcel, noteHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, noteEnd);
                return new auth.Note(noteText);
            // Strings at fields 1 and 2, a long at field 3 defaulting to 0, and a nested n2_2
            // object at field 4 that is null when absent or of size 0; the nested object is passed
            // last.
            case 14:
                n2_2 stampInfo = null;
                long stampValue = 0;
                String stampFirst = null;
                String stampSecond = null;
                int stampEnd = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < stampEnd) {
                    int stampHeader = parcel.readInt();
                    char stampField = (char) stampHeader;
                    if (stampField != 1) {
                        if (stampField != 2) {
                            if (stampField != 3) {
                                if (stampField != 4) {
                                    SafeParcelReader.skipUnknownField(parcel, stampHeader);
                                } else {
                                    // readObject is used here because the nested value is produced
                                    // through its creator and then positioned by the field size,
                                    // independent of how many bytes that creator consumed.
                                    stampInfo = (n2_2) readObject(parcel, stampHeader, n2_2.CREATOR);
                                }
                            } else {
                                stampValue = SafeParcelReader.readLong(parcel, stampHeader);
                            }
                        } else {
                            stampSecond = SafeParcelReader.createString(parcel, stampHeader);
                        }
                    } else {
                        stampFirst = SafeParcelReader.createString(parcel, stampHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, stampEnd);
                return new auth.Stamp(stampFirst, stampSecond, stampValue, stampInfo);
            // Two strings at fields 1 and 2; with both fields absent the Version is built from two
            // nulls.
            case 15:
                String versionFirst = null;
                String versionSecond = null;
                int versionEnd = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < versionEnd) {
                    int versionHeader = parcel.readInt();
                    char versionField = (char) versionHeader;
                    if (versionField != 1) {
                        if (versionField != 2) {
                            SafeParcelReader.skipUnknownField(parcel, versionHeader);
                        } else {
                            versionSecond = SafeParcelReader.createString(parcel, versionHeader);
                        }
                    } else {
                        versionFirst = SafeParcelReader.createString(parcel, versionHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, versionEnd);
                return new auth.Version(versionFirst, versionSecond);
            // Field 1 is not listed, so decoding starts at field 2; the string from field 2 and
            // the string from field 3 come first in the constructor, followed by the booleans from
            // fields 4 and 5.
            case 16:
                String flagsFirst = null;
                int flagsEnd = SafeParcelReader.validateObjectHeader(parcel);
                boolean flagsFirstFlag = false;
                boolean flagsSecondFlag = false;
                String flagsSecond = null;
                while (parcel.dataPosition() < flagsEnd) {
                    int flagsHeader = parcel.readInt();
                    char flagsField = (char) flagsHeader;
                    if (flagsField == 2) {
                        flagsFirst = SafeParcelReader.createString(parcel, flagsHeader);
                    } else if (flagsField != 3) {
                        if (flagsField != 4) {
                            if (flagsField != 5) {
                                SafeParcelReader.skipUnknownField(parcel, flagsHeader);
                            } else {
                                flagsSecondFlag = SafeParcelReader.readBoolean(parcel, flagsHeader);
                            }
                        } else {
                            flagsFirstFlag = SafeParcelReader.readBoolean(parcel, flagsHeader);
                        }
                    } else {
                        flagsSecond = SafeParcelReader.createString(parcel, flagsHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, flagsEnd);
                return new auth.Flags(flagsFirst, flagsSecond, flagsFirstFlag, flagsSecondFlag);
            case 17:
                String configFirst = null;
                String configSecond = null;
                String configThird = null;
                String configFourth = null;
                String configFifth = null;
                String configSixth = null;
                String configSeventh = null;
                String configEighth = null;
                boolean configFirstFlag = false;
                boolean configSecondFlag = false;
                // The int from field 9 stays 0 when absent, as the two booleans stay false and the
                // strings stay null.
                int configNumber = 0;
                int configEnd = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < configEnd) {
                    int configHeader = parcel.readInt();
                    // Flags sit at fields 5 and 7, and strings fill the other numbers up to 11.
                    switch ((char) configHeader) {
                        case 1:
                            configFirst = SafeParcelReader.createString(parcel, configHeader);
                            break;
                        case 2:
                            configSecond = SafeParcelReader.createString(parcel, configHeader);
                            break;
                        case 3:
                            configThird = SafeParcelReader.createString(parcel, configHeader);
                            break;
                        case 4:
                            configFourth = SafeParcelReader.createString(parcel, configHeader);
                            break;
                        case 5:
                            configFirstFlag = SafeParcelReader.readBoolean(parcel, configHeader);
                            break;
                        case 6:
                            configFifth = SafeParcelReader.createString(parcel, configHeader);
                            break;
                        case 7:
                            configSecondFlag = SafeParcelReader.readBoolean(parcel, configHeader);
                            break;
                        case 8:
                            configSixth = SafeParcelReader.createString(parcel, configHeader);
                            break;
                        case 9:
                            configNumber = SafeParcelReader.readInt(parcel, configHeader);
                            break;
                        case 10:
                            configSeventh = SafeParcelReader.createString(parcel, configHeader);
                            break;
                        case 11:
                            configEighth = SafeParcelReader.createString(parcel, configHeader);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, configHeader);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, configEnd);
                // The eleven arguments follow field numbers 1 to 11 in order, so booleans land in
                // fifth and seventh place and the int in ninth.
                return new auth.Config(configFirst, configSecond, configThird, configFourth, configFirstFlag, configFifth, configSecondFlag, configSixth, configNumber, configSeventh, configEighth);
            // Every field is skipped, yet the header and end checks still run, so a malformed size
            // still throws even though nothing is kept.
            case 18:
                int emptyEnd = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < emptyEnd) {
                    SafeParcelReader.skipUnknownField(parcel, parcel.readInt());
                }
                SafeParcelReader.ensureAtEnd(parcel, emptyEnd);
                return new auth.Empty();
            // Strings at fields 1 to 3 and 5 to 7, with a nested o2_2 object at field 4; the seven
            // values are passed in field order, the nested one fourth.
            case 19:
                String accountFirst = null;
                String accountSecond = null;
                String accountThird = null;
                o2_2 accountInfo = null;
                String accountFourth = null;
                String accountFifth = null;
                String accountSixth = null;
                int accountEnd = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < accountEnd) {
                    int accountHeader = parcel.readInt();
                    switch ((char) accountHeader) {
                        case 1:
                            accountFirst = SafeParcelReader.createString(parcel, accountHeader);
                            break;
                        case 2:
                            accountSecond = SafeParcelReader.createString(parcel, accountHeader);
                            break;
                        case 3:
                            accountThird = SafeParcelReader.createString(parcel, accountHeader);
                            break;
                        case 4:
                            accountInfo = (o2_2) readObject(parcel, accountHeader, o2_2.CREATOR);
                            break;
                        case 5:
                            accountFourth = SafeParcelReader.createString(parcel, accountHeader);
                            break;
                        case 6:
                            accountFifth = SafeParcelReader.createString(parcel, accountHeader);
                            break;
                        case 7:
                            accountSixth = SafeParcelReader.createString(parcel, accountHeader);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, accountHeader);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, accountEnd);
                return new auth.Account(accountFirst, accountSecond, accountThird, accountInfo, accountFourth, accountFifth, accountSixth);
            // Strings at fields 1 to 4 and a boolean at field 5 that defaults to false, passed to
            // the constructor in field order.
            case 20:
                String credentialsFirst = null;
                String credentialsSecond = null;
                String credentialsThird = null;
                String credentialsFourth = null;
                boolean credentialsFlag = false;
                int credentialsEnd = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < credentialsEnd) {
                    int credentialsHeader = parcel.readInt();
                    char credentialsField = (char) credentialsHeader;
                    if (credentialsField != 1) {
                        if (credentialsField != 2) {
                            if (credentialsField != 3) {
                                if (credentialsField != 4) {
                                    if (credentialsField != 5) {
                                        SafeParcelReader.skipUnknownField(parcel, credentialsHeader);
                                    } else {
                                        credentialsFlag = SafeParcelReader.readBoolean(parcel, credentialsHeader);
                                    }
                                } else {
                                    credentialsFourth = SafeParcelReader.createString(parcel, credentialsHeader);
                                }
                            } else {
                                credentialsThird = SafeParcelReader.createString(parcel, credentialsHeader);
                            }
                        } else {
                            credentialsSecond = SafeParcelReader.createString(parcel, credentialsHeader);
                        }
                    } else {
                        credentialsFirst = SafeParcelReader.createString(parcel, credentialsHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, credentialsEnd);
                return new auth.Credentials(credentialsFirst, credentialsSecond, credentialsThird, credentialsFourth, credentialsFlag);
            case 21:
                String aliasText = null;
                int aliasEnd = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < aliasEnd) {
                    int aliasHeader = parcel.readInt();
                    if (((char) aliasHeader) != 1) {
                        SafeParcelReader.skipUnknownField(parcel, aliasHeader);
                    } else {
                        aliasText = SafeParcelReader.createString(parcel, aliasHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, aliasEnd);
                return new auth.Alias(aliasText);
            case 22:
                Intent intent = null;
                // Raw layout without a header: the result code comes first, then an int flag; the
                // code is read first but passed second to the constructor.
                int resultCode = parcel.readInt();
                // A nonzero flag means an Intent follows and is read by the Intent creator; with 0
                // nothing more is read and the intent stays null.
                if (parcel.readInt() != 0) {
                    intent = Intent.CREATOR.createFromParcel(parcel);
                }
                return new result.ActivityResult(intent, resultCode);
            case 23:
                // Raw layout: the sender is read with its class loader and must come first, since
                // the reads that follow depend on its position.
                IntentSender sender = parcel.readParcelable(IntentSender.class.getClassLoader());
                // A missing sender fails here with NullPointerException rather than inside Launch.
                Objects.requireNonNull(sender);
                // Java evaluates arguments left to right, so the optional Intent is read before
                // the two ints and the first int becomes the third argument; the writer must use
                // that order.
                return new result.Launch(sender, parcel.readParcelable(Intent.class.getClassLoader()), parcel.readInt(), parcel.readInt());
            case 24:
                // Cases 24 to 26 pass the parcel straight to the target constructor, so the byte
                // layout is whatever those constructors read.
                return new snapshot.Snapshot(parcel);
            case 25:
                return new snapshot.Delta(parcel);
            case 26:
                return new snapshot.Marker(parcel);
            case 27:
                state.Counter counter = new state.Counter(parcel);
                // The int is read only after the constructor has consumed its part, so it must be
                // written last, and it replaces any value the constructor set.
                counter.value = parcel.readInt();
                return counter;
            // Field 1 is an int defaulting to 0, fields 2 and 3 are binders, field 4 is a nested
            // PendingIntent and field 6 a string; field 5 is not listed and is skipped.
            case 28:
                PendingIntent pendingIntent = null;
                String connectionText = null;
                IBinder firstBinder = null;
                IBinder secondBinder = null;
                int connectionEnd = SafeParcelReader.validateObjectHeader(parcel);
                int connectionNumber = 0;
                while (parcel.dataPosition() < connectionEnd) {
                    int connectionHeader = parcel.readInt();
                    char connectionField = (char) connectionHeader;
                    if (connectionField == 1) {
                        connectionNumber = SafeParcelReader.readInt(parcel, connectionHeader);
                    } else if (connectionField == 2) {
                        firstBinder = SafeParcelReader.readIBinder(parcel, connectionHeader);
                    } else if (connectionField == 3) {
                        secondBinder = SafeParcelReader.readIBinder(parcel, connectionHeader);
                    } else if (connectionField == 4) {
                        pendingIntent = (PendingIntent) readObject(parcel, connectionHeader, PendingIntent.CREATOR);
                    } else if (connectionField != 6) {
                        SafeParcelReader.skipUnknownField(parcel, connectionHeader);
                    } else {
                        connectionText = SafeParcelReader.createString(parcel, connectionHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, connectionEnd);
                return new location.Connection(connectionNumber, firstBinder, secondBinder, pendingIntent, connectionText);
            default:
                LocationRequest locationRequest = null;
                ArrayList geofences = null;
                boolean updateFirstFlag = false;
                boolean updateSecondFlag = false;
                boolean updateThirdFlag = false;
                boolean updateFourthFlag = false;
                // Starts at Long.MAX_VALUE instead of 0, so an update written without field 14
                // carries the largest long instead of zero.
                long updateValue = Long.MAX_VALUE;
                int updateEnd = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < updateEnd) {
                    int updateHeader = parcel.readInt();
                    char updateField = (char) updateHeader;
                    if (updateField == 1) {
                        // Field 1 holds the nested LocationRequest, read through readObject so a
                        // size of 0 leaves it null.
                        locationRequest = (LocationRequest) readObject(parcel, updateHeader, LocationRequest.CREATOR);
                    } else if (updateField != 5) {
                        // Field 10 is not listed and goes to the default.
                        switch (updateField) {
                            case 8:
                                updateFirstFlag = SafeParcelReader.readBoolean(parcel, updateHeader);
                                break;
                            case 9:
                                updateSecondFlag = SafeParcelReader.readBoolean(parcel, updateHeader);
                                break;
                            case 11:
                                updateThirdFlag = SafeParcelReader.readBoolean(parcel, updateHeader);
                                break;
                            case 12:
                                updateFourthFlag = SafeParcelReader.readBoolean(parcel, updateHeader);
                                break;
                            case 13:
                                // field 13 is read but not kept
                                SafeParcelReader.createString(parcel, updateHeader);
                                break;
                            case 14:
                                updateValue = SafeParcelReader.readLong(parcel, updateHeader);
                                break;
                            default:
                                SafeParcelReader.skipUnknownField(parcel, updateHeader);
                                break;
                        }
                    } else {
                        // Field 5 holds a typed list of geofences decoded with the Geofence
                        // creator; absent, it stays null rather than empty.
                        geofences = SafeParcelReader.createTypedList(parcel, updateHeader, geo.Geofence.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, updateEnd);
                // The four booleans come from fields 8, 9, 11 and 12 in that order, and the long
                // from field 14 is passed last.
                return new location.LocationUpdate(locationRequest, geofences, updateFirstFlag, updateSecondFlag, updateThirdFlag, updateFourthFlag, updateValue);
        }
    }

    /**
     * A nested object, or null for size 0. Written here rather than handed to
     * SafeParcelReader.createParcelable, which casts the result to Parcelable, while the types
     * read through this are plain classes.
     */
    private static Object readObject(Parcel parcel, int header, Parcelable.Creator creator) {
        // The size is read first, and the position right after it marks where the nested object's
        // bytes begin.
        int size = SafeParcelReader.readSize(parcel, header);
        int start = parcel.dataPosition();
        // A zero size means the field holds no object, so null is returned without calling the
        // creator, leaving the position right after the header.
        if (size == 0) {
            return null;
        }
        Object value = creator.createFromParcel(parcel);
        // The position is moved to the end of the field whatever the creator consumed; with start
        // 40 and size 24 the next read begins at 64, so a creator that reads too few or too many
        // bytes cannot shift the fields that follow.
        parcel.setDataPosition(start + size);
        return value;
    }

    /** Checks a field size that has already been read. */
    private static void checkSize(Parcel parcel, int size, int expected) {
        // Throws the library's ParseException carrying both sizes and the parcel, which aborts the
        // whole createFromParcel call instead of returning a partly built object.
        if (size != expected) {
            throw new SafeParcelReader.ParseException("Expected size " + expected + " but got " + size, parcel);
        }
    }
}
