package oracle.sysman.db.awrdashboard.utils;

import oracle.sysman.emInternalSDK.db.error.EMDBErrorID;
import oracle.sysman.emSDK.core.error.ErrorID;

/**
 * Error IDs of the AWR Warehouse pages and jobs (EMDB facility). Their messages are in AWRErrMsg,
 * keyed by errorId().
 */
public class AWRErrMsgID
{
  public static final ErrorID EMDB702 = new EMDBErrorID(702);
  public static final ErrorID EMDB704 = new EMDBErrorID(704);
  public static final ErrorID EMDB705 = new EMDBErrorID(705);
  public static final ErrorID EMDB707 = new EMDBErrorID(707);
  public static final ErrorID EMDB711 = new EMDBErrorID(711);
  public static final ErrorID EMDB712 = new EMDBErrorID(712);
  public static final ErrorID EMDB713 = new EMDBErrorID(713);
  public static final ErrorID EMDB714 = new EMDBErrorID(714);
  public static final ErrorID EMDB715 = new EMDBErrorID(715);
  public static final ErrorID EMDB716 = new EMDBErrorID(716);
  public static final ErrorID EMDB717 = new EMDBErrorID(717);
  public static final ErrorID EMDB718 = new EMDBErrorID(718);
  public static final ErrorID EMDB719 = new EMDBErrorID(719);
  public static final ErrorID EMDB720 = new EMDBErrorID(720);
  public static final ErrorID EMDB721 = new EMDBErrorID(721);
  public static final ErrorID EMDB723 = new EMDBErrorID(723);
  public static final ErrorID EMDB724 = new EMDBErrorID(724);
  public static final ErrorID EMDB726 = new EMDBErrorID(726);
  public static final ErrorID EMDB730 = new EMDBErrorID(730);
  public static final ErrorID EMDB732 = new EMDBErrorID(732);
  public static final ErrorID EMDB733 = new EMDBErrorID(733);
  public static final ErrorID EMDB734 = new EMDBErrorID(734);
  public static final ErrorID EMDB735 = new EMDBErrorID(735);
  public static final ErrorID EMDB736 = new EMDBErrorID(736);
  public static final ErrorID EMDB737 = new EMDBErrorID(737);
  public static final ErrorID EMDB738 = new EMDBErrorID(738);
  public static final ErrorID EMDB739 = new EMDBErrorID(739);
  public static final ErrorID EMDB740 = new EMDBErrorID(740);
  public static final ErrorID EMDB741 = new EMDBErrorID(741);
  public static final ErrorID EMDB742 = new EMDBErrorID(742);
  public static final ErrorID EMDB743 = new EMDBErrorID(743);
  public static final ErrorID EMDB746 = new EMDBErrorID(746);
  public static final ErrorID EMDB747 = new EMDBErrorID(747);
  public static final ErrorID EMDB748 = new EMDBErrorID(748);
  public static final ErrorID EMDB749 = new EMDBErrorID(749);
  public static final ErrorID EMDB750 = new EMDBErrorID(750);
  public static final ErrorID EMDB751 = new EMDBErrorID(751);
  public static final ErrorID EMDB752 = new EMDBErrorID(752);
  public static final ErrorID EMDB753 = new EMDBErrorID(753);
  public static final ErrorID EMDB754 = new EMDBErrorID(754);
  public static final ErrorID EMDB755 = new EMDBErrorID(755);
  public static final ErrorID EMDB756 = new EMDBErrorID(756);
  public static final ErrorID EMDB760 = new EMDBErrorID(760);
  public static final ErrorID EMDB761 = new EMDBErrorID(761);
  public static final ErrorID EMDB762 = new EMDBErrorID(762);
  public static final ErrorID EMDB763 = new EMDBErrorID(763);
  public static final ErrorID EMDB764 = new EMDBErrorID(764);
  public static final ErrorID EMDB765 = new EMDBErrorID(765);
  public static final ErrorID EMDB766 = new EMDBErrorID(766);
  public static final ErrorID EMDB769 = new EMDBErrorID(769);
  public static final ErrorID EMDB770 = new EMDBErrorID(770);
  public static final ErrorID EMDB771 = new EMDBErrorID(771);
  public static final ErrorID EMDB772 = new EMDBErrorID(772);
  public static final ErrorID EMDB777 = new EMDBErrorID(777);
  public static final ErrorID EMDB778 = new EMDBErrorID(778);
  public static final ErrorID EMDB779 = new EMDBErrorID(779);
  public static final ErrorID EMDB782 = new EMDBErrorID(782);
  public static final ErrorID EMDB783 = new EMDBErrorID(783);
  public static final ErrorID EMDB784 = new EMDBErrorID(784);
  public static final ErrorID EMDB785 = new EMDBErrorID(785);
  public static final ErrorID EMDB786 = new EMDBErrorID(786);
  public static final ErrorID EMDB787 = new EMDBErrorID(787);
  public static final ErrorID EMDB788 = new EMDBErrorID(788);
  public static final ErrorID EMDB789 = new EMDBErrorID(789);
  public static final ErrorID EMDB790 = new EMDBErrorID(790);
  public static final ErrorID EMDB791 = new EMDBErrorID(791);
  public static final ErrorID EMDB792 = new EMDBErrorID(792);
  public static final ErrorID EMDB793 = new EMDBErrorID(793);
  public static final ErrorID EMDB794 = new EMDBErrorID(794);
  public static final ErrorID EMDB796 = new EMDBErrorID(796);
  public static final ErrorID EMDB797 = new EMDBErrorID(797);
  public static final ErrorID EMDB798 = new EMDBErrorID(798);
  public static final ErrorID EMDB799 = new EMDBErrorID(799);
  public static final ErrorID EMDB800 = new EMDBErrorID(800);
  public static final ErrorID EMDB801 = new EMDBErrorID(801);
  public static final ErrorID EMDB802 = new EMDBErrorID(802);
  public static final ErrorID EMDB803 = new EMDBErrorID(803);
  public static final ErrorID EMDB804 = new EMDBErrorID(804);
  public static final ErrorID EMDB805 = new EMDBErrorID(805);
  public static final ErrorID EMDB806 = new EMDBErrorID(806);
}
